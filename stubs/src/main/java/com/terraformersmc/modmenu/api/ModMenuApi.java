// Stand-in for Mod Menu (written for this project from the mod's calls; not that mod's code).
package com.terraformersmc.modmenu.api;

/** A mod's Mod Menu entrypoint. */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
