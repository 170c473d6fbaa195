/*
 * Client-side entry point that runs the client setup and then wires the mod's client hooks into
 * NeoForge. The config screen factory builds a PetConfigScreen over whatever parent screen opens
 * it. Key mappings are created and registered during the mod bus's key registration event, and
 * after each client tick the game instance is handed to PetKeys.tick.
 */
package com.gallevan.vanillapets;

import com.gallevan.vanillapets.client.PetConfigScreen;
import com.gallevan.vanillapets.client.PetKeys;
import com.gallevan.vanillapets.client.VanillaPetsClient;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/**
 * dist = Dist.CLIENT means this class is only constructed on the physical client, never on a
 * dedicated server.
 */
@Mod(value = "vanillapets", dist = Dist.CLIENT)
public class VanillaPetsNeoForgeClient {
    public VanillaPetsNeoForgeClient(IEventBus modBus, ModContainer container) {
        VanillaPetsClient.init();

        // Register our config screen factory with NeoForge.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (mod, parent) -> new PetConfigScreen(parent));

        // Register the pet keybindings under their own category.
        modBus.addListener(RegisterKeyMappingsEvent.class, event -> {
            // The category is registered and then passed to PetKeys.create, so the keys it returns
            // are grouped under it.
            KeyMapping.Category category = new KeyMapping.Category(PetKeys.CATEGORY);
            event.registerCategory(category);

            for (KeyMapping key : PetKeys.create(category)) {
                event.register(key);
            }
        });

        // Handle the pet keybindings once per client tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> PetKeys.tick(Minecraft.getInstance()));
    }
}
