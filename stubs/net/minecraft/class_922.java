package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderer (not served here): it puts the player's name on the render state. */
public class class_922 {
    public void method_62355(class_742 player, class_10042 state, float tickDelta) {
        state.field_53337 = class_2561.method_43470(player.method_7334().getName());
    }
}
