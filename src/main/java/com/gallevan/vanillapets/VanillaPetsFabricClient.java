/*
 * Fabric's client entrypoint runs the shared client setup, then registers the platform's client
 * packet receivers. It also creates the pet key mappings under their own category, registers them
 * with Fabric, and polls them on every client tick.
 */
package com.gallevan.vanillapets;

import com.gallevan.vanillapets.client.PetKeys;
import com.gallevan.vanillapets.client.VanillaPetsClient;
import com.gallevan.vanillapets.platform.FabricPlatformHelper;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

/** Client bootstrap: client init, network receivers, key mappings and their tick handler. */
public class VanillaPetsFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        VanillaPetsClient.init();
        FabricPlatformHelper.registerClientReceivers();

        KeyMapping.Category category = KeyMapping.Category.register(PetKeys.CATEGORY);
        // The category is passed to PetKeys.create so the mappings it builds can be filed under
        // it.
        for (KeyMapping key : PetKeys.create(category)) {
            KeyMappingHelper.registerKeyMapping(key);
        }
        // Key presses are handled at the end of each client tick by PetKeys.tick.
        ClientTickEvents.END_CLIENT_TICK.register(PetKeys::tick);
    }
}
