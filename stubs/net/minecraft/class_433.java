package net.minecraft;

/** Stand-in for Minecraft's pause menu (not served here): the game stand-in builds it with GameMenuMixin merged in. */
public abstract class class_433 extends class_437 {
    protected class_433(class_2561 title) { super(title); }
}
