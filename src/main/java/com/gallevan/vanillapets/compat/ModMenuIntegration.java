package com.gallevan.vanillapets.compat;

import com.gallevan.vanillapets.client.PetConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Hooks the pet config screen up to Mod Menu.
 */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the parent screen, so PetConfigScreen needs a constructor taking it.
        return PetConfigScreen::new;
    }
}
