// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.core;

/** Lookup of registry entries. */
public interface HolderLookup {
    /** Access to every registry's lookup; passed as context when saving and loading. */
    interface Provider {
    }
}
