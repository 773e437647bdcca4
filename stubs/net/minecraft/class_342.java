package net.minecraft;

/** Stand-in for Minecraft's TextFieldWidget (not served here): its text, placeholder and max length. */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }
    /**
     * Truncates like Minecraft, but skips its text predicate check and change listener.
     */
    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String method_1882() { return text; }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_51433(null, text.isEmpty() && placeholder != null ? placeholder.getString() : text, x, y, 0xE0E0E0, true);
    }
}
