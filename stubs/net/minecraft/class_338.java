package net.minecraft;

/** Stand-in for Minecraft's chat HUD (not served here): ChatHudMixin names it and changes nothing. */
public class class_338 {
}
