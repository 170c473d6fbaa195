/*
 * Drives the client side of the running host. Tests press keys, click widgets by their translation
 * key, render screens into a GuiGraphicsExtractor to read their text, and then check server pet
 * data or the saved client config. The config file lives at a fixed relative path, not in the
 * per-test world, so it is shared across tests. The toggle cycle ends where it began, and the glow
 * option is clicked twice, which puts both back as they started.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.client.PetClientConfig;
import com.gallevan.vanillapets.client.PetConfigScreen;
import com.gallevan.vanillapets.client.PetJournalScreen;
import com.gallevan.vanillapets.client.PetScreen;
import com.gallevan.vanillapets.pet.PetBehaviour;
import com.gallevan.vanillapets.pet.PetClientHooks;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import standin.game.Host;

/** The client on Fabric: keys, screens and sync. */
class ClientTest {
    /**
     * Resolved against the working directory, so every test reads and writes the same file.
     */
    private static final Path CONFIG = Path.of("config", "vanillapets-client.json");

    @TempDir
    Path world;

    /**
     * One host tick runs after the stack is set, before the caller uses it.
     */
    private static void hold(Host host, ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        host.tick(1);
    }

    @Test
    void theClientStartsWithItsHooksConfigAndKey() {
        TestWorld.start(world);
        // Once the client has started, the hooks are replaced by something other than the NOOP
        // instance.
        assertNotSame(PetClientHooks.NOOP, PetClientHooks.get());
        assertTrue(Files.isRegularFile(CONFIG));
        // The toggle key must exist under the category whose id is Constants.id("main").
        assertTrue(TestClient.minecraft().keyMappings.stream().anyMatch(k -> k.getName().equals("key.vanillapets.toggle_status")
                && k.getCategory().id().equals(Constants.id("main"))));
    }

    @Test
    void theToggleKeyCyclesTheStatusDisplay() throws Exception {
        Host host = TestWorld.start(world);
        host.tick(1);
        Minecraft minecraft = TestClient.minecraft();
        // With both flags on at the start, three presses run alerts only, then off, then on, which
        // is the order of the array.
        PetClientConfig.get().showPanel = true;
        PetClientConfig.get().showAlerts = true;
        String[] messages = {"status_alerts_only", "status_off", "status_on"};
        for (String message : messages) {
            minecraft.pressKey(GLFW.GLFW_KEY_EQUAL);
            minecraft.tick();
            assertEquals("vanillapets.message." + message, TestWorld.key(minecraft.player.overlayMessages));
            // Each press rewrites the file, and the JSON holds the current showPanel value after a
            // colon and a space.
            assertTrue(Files.readString(CONFIG).contains("\"showPanel\": " + PetClientConfig.get().showPanel));
        }
        assertTrue(PetClientConfig.get().showPanel && PetClientConfig.get().showAlerts);
    }

    @Test
    void theWhistleOpensThePetScreenWhoseOrdersReachThePets() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        Pig pig = TestWorld.pet(host, EntityType.PIG, -2.5, 0.5);
        hold(host, new ItemStack(ModItems.PET_WHISTLE.get()));
        Minecraft minecraft = TestClient.minecraft();
        minecraft.useItem(InteractionHand.MAIN_HAND);
        // Using the whistle opens PetScreen on the client.
        PetScreen screen = assertInstanceOf(PetScreen.class, TestClient.screen());

        // The pet shown after one next is the reference; a second next moves away from it and
        // previous comes back to it.
        TestClient.click("vanillapets.screen.next");
        int first = PetScreen.highlightedPet();
        TestClient.click("vanillapets.screen.next");
        assertNotEquals(first, PetScreen.highlightedPet());
        TestClient.click("vanillapets.screen.previous");
        assertEquals(first, PetScreen.highlightedPet());
        // A scroll of -1 moves like next and +1 moves like previous.
        screen.mouseScrolled(0, 0, 0, -1);
        assertNotEquals(first, PetScreen.highlightedPet());
        screen.mouseScrolled(0, 0, 0, 1);
        assertEquals(first, PetScreen.highlightedPet());
        // With only the wolf and the pig to cycle through, one more next lands on the pig whenever
        // it is not already highlighted.
        if (first != pig.getId()) {
            TestClient.click("vanillapets.screen.next");
        }
        assertEquals(pig.getId(), PetScreen.highlightedPet());
        assertFalse(TestClient.widget("vanillapets.command.trick").active, "a pig knows no trick");

        TestClient.click("vanillapets.command.follow");
        assertEquals(PetBehaviour.FOLLOW, Pets.data(pig).behaviour);

        // go_there closes the screen and waits for a target. Using the block at y = 63 sets the
        // anchor on the block above it, at y = 64.
        TestClient.click("vanillapets.command.go_there");
        assertEquals(null, TestClient.screen());
        minecraft.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(5, 63, 5));
        assertEquals(PetBehaviour.GO_THERE, Pets.data(pig).behaviour);
        assertEquals(new BlockPos(5, 64, 5), Pets.data(pig).anchor);
        // Only the highlighted pig received the orders; the wolf still follows.
        assertEquals(PetBehaviour.FOLLOW, Pets.data(wolf).behaviour);
    }

    @Test
    void theJournalAsksTheServerAndOpensAPetsScreen() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        host.tick(1);
        // A PetScreen with no pet is opened directly, just to reach its journal button.
        TestClient.minecraft().gui.setScreen(new PetScreen(null));
        TestClient.click("vanillapets.journal.open");
        PetJournalScreen journal = assertInstanceOf(PetJournalScreen.class, TestClient.screen());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        journal.extractRenderState(graphics, 0, 0, 0);
        assertTrue(graphics.texts().stream().anyMatch(t -> t.contains("Wolf")), graphics.texts().toString());

        // Clicks run down the centre column one pixel row at a time and stop as soon as the screen
        // changes, so the first clickable row, the wolf's entry, is hit.
        for (int y = 0; y < journal.height && TestClient.screen() == journal; y++) {
            journal.mouseClicked(new net.minecraft.client.input.MouseButtonEvent(journal.width / 2.0, y, 0), false);
        }
        assertInstanceOf(PetScreen.class, TestClient.screen());
        assertEquals(wolf.getId(), PetScreen.highlightedPet());
    }

    @Test
    void theCareGuideHasTwelvePagesAndLinksToTheJournal() {
        Host host = TestWorld.start(world);
        hold(host, new ItemStack(ModItems.PET_CARE_GUIDE.get()));
        TestClient.minecraft().useItem(InteractionHand.MAIN_HAND);
        BookViewScreen guide = assertInstanceOf(BookViewScreen.class, TestClient.screen());
        // Pages are counted from zero, so page 11 is the twelfth and last page.
        guide.setPage(11);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        guide.extractRenderState(graphics, 0, 0, 0);
        assertTrue(graphics.texts().contains("Page 12 of 12"), graphics.texts().toString());
        String link = net.minecraft.network.chat.Component.translatable("vanillapets.guide.open_journal").getString();
        // Finds where the translated link text was drawn and clicks one pixel inside its top-left
        // corner.
        var drawn = graphics.drawn.stream().filter(d -> d.text() != null && d.text().contains(link)).findFirst().orElseThrow();
        guide.mouseClicked(new net.minecraft.client.input.MouseButtonEvent(drawn.x() + 1, drawn.y() + 1, 0), false);
        assertInstanceOf(PetJournalScreen.class, TestClient.screen());
    }

    @Test
    void theConfigScreenTogglesAndSavesFromEveryEntrance() throws Exception {
        Host host = TestWorld.start(world);
        TestClient.minecraft().gui.setScreen(new PetScreen(null));
        Screen petScreen = TestClient.screen();
        TestClient.click("vanillapets.config.title");
        assertInstanceOf(PetConfigScreen.class, TestClient.screen());
        boolean glow = PetClientConfig.get().glowWithWhistle;
        // Each toggle saves at once. The second click restores the original glow value in memory
        // and in the file.
        TestClient.click("vanillapets.config.glow_with_whistle");
        assertEquals(!glow, PetClientConfig.get().glowWithWhistle);
        assertTrue(Files.readString(CONFIG).contains("\"glowWithWhistle\": " + !glow));
        TestClient.click("vanillapets.config.glow_with_whistle");
        double range = PetClientConfig.get().panelRange;
        // One click on panel range must change it to some other value.
        TestClient.click("vanillapets.config.panel_range");
        assertTrue(PetClientConfig.get().panelRange != range);
        // Done returns to the PetScreen that opened the config screen.
        TestClient.click("gui.done");
        assertEquals(petScreen, TestClient.screen());
        host.tick(1);
    }

    @Test
    void aPetSyncUpdatesTheClientCopy() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        // The value is set on the server, and ten ticks let the sync reach the client's separate
        // entity copy.
        Pets.data(wolf).hunger = 12;
        host.tick(10);
        Animal copy = (Animal) TestClient.minecraft().level.getEntity(wolf.getId());
        assertNotSame(wolf, copy);
        // The client copy must know both the owner and hunger 12, and render with the pet's name.
        assertEquals(host.player.getUUID(), Pets.owner(copy));
        assertEquals(12, Pets.stats(copy).hunger());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        TestClient.minecraft().gui.setScreen(new PetScreen(copy));
        TestClient.screen().extractRenderState(graphics, 0, 0, 0);
        assertTrue(graphics.texts().stream().anyMatch(t -> t.contains("Wolf")), graphics.texts().toString());
    }
}
