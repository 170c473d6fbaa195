package com.gallevan.vanillapets;

import com.gallevan.vanillapets.platform.NeoForgePlatformHelper;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * NeoForge builds this once at mod load, passing in this mod's event bus.
 */
@Mod("vanillapets")
public class VanillaPetsNeoForge {
    public VanillaPetsNeoForge(IEventBus eventBus) {
        // Run our common setup.
        CommonClass.init();

        // Hand the mod event bus to the platform helper.
        NeoForgePlatformHelper.attach(eventBus);
    }
}
