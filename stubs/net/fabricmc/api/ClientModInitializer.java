package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint type (not served here). */
public interface ClientModInitializer {
    void onInitializeClient();
}
