package net.minecraft;

/** Stand-in for Minecraft's Style (not served here): a text's colour. */
public final class class_2583 {
    static final class_2583 EMPTY = new class_2583(null);

    final Integer color;

    private class_2583(Integer color) { this.color = color; }

    public class_2583 method_36139(int rgb) { return new class_2583(rgb); }
}
