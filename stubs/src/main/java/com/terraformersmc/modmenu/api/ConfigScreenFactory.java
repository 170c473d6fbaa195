// Stand-in for Mod Menu (written for this project from the mod's calls; not that mod's code).
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

/** Builds a config screen that returns to the given parent. */
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
