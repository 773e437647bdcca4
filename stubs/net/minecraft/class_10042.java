package net.minecraft;

/** Stand-in for Minecraft's player render state (not served here): the name drawn above the head. */
public class class_10042 {
    public class_2561 field_53337;
}
