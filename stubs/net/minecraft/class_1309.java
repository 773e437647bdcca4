package net.minecraft;

/** Stand-in for Minecraft's LivingEntity (not served here). */
public class class_1309 {
}
