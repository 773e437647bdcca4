package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget (not served here): a widget's place and message. */
public abstract class class_339 {
    protected final int x, y, width, height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public class_2561 getMessage() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // Only prints the message, while Minecraft's ClickableWidget draws through an abstract
        // renderWidget.
        g.method_51433(null, message.getString(), x, y, 0xFFFFFF, true);
    }
}
