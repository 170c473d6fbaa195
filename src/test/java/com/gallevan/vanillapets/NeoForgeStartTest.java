/*
 * Checks that starting the mod through NeoForge completes every registration and the client setup.
 * It covers the platform name and the absence of Fabric API classes in this JVM. It also covers
 * exact registry entry counts, the network payload count, the command root and that a spawned wolf
 * implements PetHolder. It then drives the client: a key press toggles the status display, and the
 * config screen taken from the mod container goes back to its parent on Done. The neoforge tag
 * lets this class run in a JVM of its own.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.client.PetClientConfig;
import com.gallevan.vanillapets.client.PetScreen;
import com.gallevan.vanillapets.pet.PetClientHooks;
import com.gallevan.vanillapets.pet.PetHolder;
import com.gallevan.vanillapets.platform.Services;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;
import standin.game.NeoForgeStart;
import standin.game.Payloads;

/** The NeoForge start, its client start and its config screen; its JVM has no Fabric classes. */
@Tag("neoforge")
class NeoForgeStartTest {
    @TempDir
    Path world;

    @Test
    void neoForgeStartQueuesRegistrationsUntilTheBusEvents() {
        Host host = TestWorld.start(world);

        assertEquals("NeoForge", Services.PLATFORM.getPlatformName());
        // Passing false means the class is looked up but not initialised. A ClassNotFoundException
        // proves that Fabric's entry point interface is not on this class path.
        assertThrows(ClassNotFoundException.class, () -> Class.forName("net.fabricmc.api.ModInitializer", false,
                Thread.currentThread().getContextClassLoader()));
        assertTrue(TestWorld.log().contains("Vanilla Pets initialised on NeoForge"));
        // These are the exact numbers of the mod's own blocks, items and creative tabs, so adding
        // or removing any entry changes them.
        assertEquals(58, TestWorld.modEntries(BuiltInRegistries.BLOCK));
        assertEquals(89, TestWorld.modEntries(BuiltInRegistries.ITEM));
        assertEquals(1, TestWorld.modEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(4, Payloads.count());
        assertNotNull(host.server.getCommands().getDispatcher().getRoot().getChild("vanillapets"));
        assertInstanceOf(PetHolder.class, TestWorld.spawn(host, EntityType.WOLF, 2, 2));

        // The client @Mod: hooks, key, tick handler and the mod list's config screen.
        assertNotSame(PetClientHooks.NOOP, PetClientHooks.get());
        // The world runs one tick before the client key handling is tested.
        host.tick(1);
        // Both status options are switched on before the press, so the toggle starts from panel
        // plus alerts and must end in the alerts-only state named by the message key.
        PetClientConfig.get().showPanel = true;
        PetClientConfig.get().showAlerts = true;
        TestClient.press("key.vanillapets.toggle_status");
        assertEquals("vanillapets.message.status_alerts_only", TestWorld.key(TestClient.minecraft().player.overlayMessages));
        // The PetScreen only serves as the parent to return to. The config screen comes from the
        // factory the mod container registered, and pressing Done must reopen exactly that parent.
        Screen parent = new PetScreen(null);
        Screen config = NeoForgeStart.CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(NeoForgeStart.CONTAINER, parent);
        TestClient.minecraft().gui.setScreen(config);
        TestClient.click("gui.done");
        assertEquals(parent, TestClient.screen());

        // A further 40 ticks run after the client checks, then the host shuts down.
        host.tick(40);
        host.stop();
    }
}
