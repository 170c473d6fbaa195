/*
 * Starts a world in each test's temporary folder and checks what the mod's start leaves behind:
 * registry and creative-tab counts, network payloads, the command, the server config file and the
 * mixins on animals. The second test runs the config through the reload command, then through a
 * direct load after the file is deleted. It checks both the live values and the rewritten file.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.mixin.CatAccessor;
import com.gallevan.vanillapets.mixin.FoxAccessor;
import com.gallevan.vanillapets.mixin.ParrotAccessor;
import com.gallevan.vanillapets.mixin.WolfAccessor;
import com.gallevan.vanillapets.pet.PetHolder;
import com.gallevan.vanillapets.pet.PetServerConfig;
import com.gallevan.vanillapets.registry.ModCreativeTab;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.fox.Fox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;
import standin.game.Payloads;

/** The Fabric start, and the server config. */
class StartTest {
    /**
     * Relative to the working folder rather than to the temporary world folder, so both tests read
     * and write the same file.
     */
    private static final Path CONFIG = Path.of("config", "vanillapets-common.json");

    /**
     * JUnit gives each test method a new empty folder here, so every test starts a fresh world.
     */
    @TempDir
    Path world;

    @Test
    void fabricStartRegistersEverythingAndAppliesTheMixins() {
        Host host = TestWorld.start(world);

        assertTrue(TestWorld.log().contains("Vanilla Pets initialised on Fabric"));
        assertEquals(58, TestWorld.modEntries(BuiltInRegistries.BLOCK));
        assertEquals(89, TestWorld.modEntries(BuiltInRegistries.ITEM));
        assertEquals(1, TestWorld.modEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
        // The tab lists as many stacks as the mod has items (89 each).
        assertEquals(89, ModCreativeTab.TAB.get().getDisplayItems().size());
        assertEquals(4, Payloads.count());
        // The dispatcher root must hold a literal named vanillapets after start.
        assertNotNull(host.server.getCommands().getDispatcher().getRoot().getChild("vanillapets"));
        // The config file exists right after start, before any reload has run.
        assertTrue(Files.isRegularFile(CONFIG));

        // AnimalMixin made every animal a pet holder; the accessors reach the animals' own members.
        var wolf = TestWorld.spawn(host, EntityType.WOLF, 2, 2);
        assertInstanceOf(PetHolder.class, wolf);
        assertNotNull(((WolfAccessor) wolf).vanillapets$getSoundSet().whineSound());
        assertNotNull(((CatAccessor) TestWorld.spawn(host, EntityType.CAT, 3, 3)).vanillapets$getSoundSet().purrSound());
        Fox fox = TestWorld.spawn(host, EntityType.FOX, 4, 4);
        ((FoxAccessor) fox).vanillapets$setSleeping(true);
        assertTrue(fox.isSleeping());
        // A static accessor, called without an animal, that gives the parrot's imitation sound for
        // an entity type; for a zombie it must differ from the plain parrot call.
        assertNotEquals(SoundEvents.PARROT_AMBIENT, ParrotAccessor.vanillapets$getImitatedSound(EntityType.ZOMBIE));

        // The world must keep ticking with the mixed-in animals spawned before the host is
        // stopped.
        host.tick(40);
        host.stop();
    }

    @Test
    void configIsClampedRewrittenAndReloadedByTheCommand() throws Exception {
        Host host = TestWorld.start(world);
        // Both numbers are above their limits, while accidents is a plain boolean that must come
        // through unchanged.
        Files.writeString(CONFIG, "{\"hungerDrain\": 25.0, \"searchRange\": 100, \"accidents\": false}");
        CommandSourceStack op = CommandSourceStack.of(host.player);

        // The prefixed command returns the command's result, which is 1 for a reload.
        assertEquals(1, host.server.getCommands().performPrefixedCommand(op, "/vanillapets reload"));
        // 25.0 is clamped down to 10.0, and searchRange 100 is clamped down to 48 in the next
        // check.
        assertEquals(10.0, PetServerConfig.get().hungerDrain);
        assertEquals(48, PetServerConfig.get().searchRange);
        assertFalse(PetServerConfig.get().accidents);
        // Loading writes the clamped value back, so the file no longer holds 25.0.
        assertTrue(Files.readString(CONFIG).contains("\"hungerDrain\": 10.0"));

        // With the file gone, load must recreate it with defaults, giving searchRange 16 both on
        // disk and in memory.
        Files.delete(CONFIG);
        PetServerConfig.load();
        assertTrue(Files.readString(CONFIG).contains("\"searchRange\": 16"));
        assertEquals(16, PetServerConfig.get().searchRange);
    }
}
