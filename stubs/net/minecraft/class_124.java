package net.minecraft;

/** Stand-in for Minecraft's Formatting (not served here): the colours the mod uses. */
public enum class_124 {
    field_1063(0x555555), // dark gray
    field_1065(0xFFAA00), // gold
    field_1061(0xFF5555), // red
    field_1076(0xFF55FF), // light purple
    field_1078(0x5555FF), // blue
    field_1060(0x55FF55); // green

    final int color;

    class_124(int color) { this.color = color; }
}
