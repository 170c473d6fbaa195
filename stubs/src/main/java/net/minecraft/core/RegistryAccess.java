// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.core;

/** The registries a level can look things up in; here only a context token for saving. */
public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
