package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's client entrypoint, which no registry serves here.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
