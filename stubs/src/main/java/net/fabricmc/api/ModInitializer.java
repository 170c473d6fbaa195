// Stand-in for Fabric (written for this project from the mod's calls; not the loader's code).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
