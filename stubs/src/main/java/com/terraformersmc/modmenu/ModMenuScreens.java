// Stand-in for Mod Menu (written for this project from the mod's calls; not that mod's code).
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;

/** Mod Menu's part: each mod's config screen factory, asked for when the player opens its config. */
public final class ModMenuScreens {
    private static final Map<String, ConfigScreenFactory<?>> FACTORIES = new HashMap<>();

    private ModMenuScreens() {
    }

    public static void load(String modId, ModMenuApi api) {
        FACTORIES.put(modId, api.getModConfigScreenFactory());
    }

    public static Screen configScreen(String modId, Screen parent) {
        return FACTORIES.get(modId).create(parent);
    }
}
