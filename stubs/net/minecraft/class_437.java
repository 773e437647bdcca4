package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen (not served here): its children, size, client and text renderer. */
public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {}

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        // Makes a fresh renderer, whereas Minecraft takes the client's text renderer.
        field_22793 = new class_327();
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected void method_41843() {
        children.clear();
        drawables.clear();
        method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) { drawables.add(widget); return method_25429(widget); }
    protected <T extends class_339> T method_25429(T widget) { children.add(widget); return widget; }
    protected void method_48265(class_339 widget) { focused = widget; }

    public List<class_339> children() { return children; }
    public class_339 focused() { return focused; }

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        for (class_339 widget : drawables) widget.method_25394(g, mouseX, mouseY, delta);
    }

    /**
     * Always false, while Minecraft's screen passes scrolling on to the hovered child.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }
    public void method_25419() { field_22787.method_1507(null); }
    public boolean method_25421() { return true; }
}
