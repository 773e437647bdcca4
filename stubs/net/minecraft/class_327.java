package net.minecraft;

/** Stand-in for Minecraft's TextRenderer (not served here): every character is 6 wide. */
public class class_327 {
    public int method_1727(String text) { return 6 * text.codePointCount(0, text.length()); }
}
