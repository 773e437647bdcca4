package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/** Stand-in for Minecraft's AbstractClientPlayerEntity (not served here): another player in the world. */
public class class_742 extends class_1309 {
    private final GameProfile profile;

    public class_742(GameProfile profile) { this.profile = profile; }

    public UUID method_5667() { return profile.getId(); }
    public GameProfile method_7334() { return profile; }
}
