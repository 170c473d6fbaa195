/*
 * Runs the mod's shared startup in one fixed sequence: loads the server pet config, registers
 * blocks, items, the creative tab, networking and the journal, wires up commands, then logs that
 * it finished.
 */
package com.gallevan.vanillapets;

import com.gallevan.vanillapets.command.VanillaPetsCommand;
import com.gallevan.vanillapets.journal.PetJournal;
import com.gallevan.vanillapets.network.PetNetwork;
import com.gallevan.vanillapets.pet.PetServerConfig;
import com.gallevan.vanillapets.platform.Services;
import com.gallevan.vanillapets.registry.ModBlocks;
import com.gallevan.vanillapets.registry.ModCreativeTab;
import com.gallevan.vanillapets.registry.ModItems;

public class CommonClass {
    /** Common init; the loader entrypoint calls this. */
    public static void init() {
        PetServerConfig.load();
        ModBlocks.init();
        ModItems.init();
        ModCreativeTab.init();
        PetNetwork.init();
        PetJournal.init();
        // The command registrar is passed to the platform service as a callback, so the platform
        // decides when VanillaPetsCommand::register actually runs.
        Services.PLATFORM.registerCommands(VanillaPetsCommand::register);
        Constants.LOG.info("{} initialised on {}", Constants.MOD_NAME,
                Services.PLATFORM.getPlatformName());
    }
}
