package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's main entrypoint, which no registry serves here.
 */
public interface ModInitializer {
    void onInitialize();
}
