package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.pet.PetHolder;
import com.gallevan.vanillapets.platform.Services;

import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;
import standin.game.Payloads;

/** J2: the NeoForge start; its JVM has no Fabric classes. */
@Tag("neoforge")
class NeoForgeStartTest {
    @TempDir
    Path world;

    @Test
    void neoForgeStartQueuesRegistrationsUntilTheBusEvents() {
        Host host = TestWorld.start(world);

        assertEquals("NeoForge", Services.PLATFORM.getPlatformName());
        assertThrows(ClassNotFoundException.class, () -> Class.forName("net.fabricmc.api.ModInitializer", false,
                Thread.currentThread().getContextClassLoader()));
        assertTrue(TestWorld.log().contains("Vanilla Pets initialised on NeoForge"));
        assertEquals(58, TestWorld.modEntries(BuiltInRegistries.BLOCK));
        assertEquals(89, TestWorld.modEntries(BuiltInRegistries.ITEM));
        assertEquals(1, TestWorld.modEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(4, Payloads.count());
        assertNotNull(host.server.getCommands().getDispatcher().getRoot().getChild("vanillapets"));
        assertInstanceOf(PetHolder.class, TestWorld.spawn(host, EntityType.WOLF, 2, 2));

        host.tick(40);
        host.stop();
    }
}
