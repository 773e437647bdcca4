package net.minecraft;

import java.io.PrintStream;

/** Stand-in for Minecraft's DrawContext, a plain renderer: it prints each text and texture it is asked to draw. */
public class class_332 {
    private final PrintStream out;

    public class_332(PrintStream out) { this.out = out; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        out.printf("%d,%d #%06X %s%n", x, y, color & 0xFFFFFF, text);
    }

    public void method_70845(class_2960 texture, int x, int y, float u, float v, float width, float height,
                             float textureWidth, float textureHeight) {
        out.printf("%d,%d [%s]%n", x, y, texture);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {}
    public void method_44380() {}
}
