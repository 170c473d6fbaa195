/*
 * Checks the mod's hooks into Jade, JEI and Mod Menu inside the running client. Jade tooltips are
 * read from the client copy of each entity. JEI pages are read from the list the mod registered,
 * and Mod Menu's config screen must return to its parent.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.client.PetConfigScreen;
import com.gallevan.vanillapets.client.PetScreen;
import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.registry.ModItems;

import com.terraformersmc.modmenu.ModMenuScreens;

import java.nio.file.Path;
import java.util.List;

import mezz.jei.library.JeiInfoPages;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import snownee.jade.impl.JadeTooltips;
import standin.game.Host;

/** Jade, JEI and Mod Menu. */
class CompatTest {
    @TempDir
    Path world;

    /**
     * The tooltip is built for the client entity that has the server entity's id, not for the
     * server object.
     */
    private static List<Component> tooltip(Entity server) {
        return JadeTooltips.INSTANCE.tooltip(TestClient.minecraft().level.getEntity(server.getId()));
    }

    @Test
    void jadeShowsOwnerStatusAndUrgentNeeds() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        Pig pig = TestWorld.pet(host, EntityType.PIG, -2.5, 0.5);
        Wolf stray = TestWorld.spawn(host, EntityType.WOLF, 0.5, 3.5);
        Pets.data(wolf).hunger = 5;
        // sync pushes the new hunger value, and two ticks let it reach the client copy before the
        // tooltip is built.
        PetBrain.sync(wolf, Pets.data(wolf));
        host.tick(2);

        List<Component> wolfLines = tooltip(wolf);
        // The wolf's tooltip has no mod owner line.
        assertTrue(wolfLines.stream().noneMatch(l -> l instanceof MutableComponent m && "vanillapets.jade.owner".equals(m.getKey())),
                "the vanilla owner already names the player");
        String hungerName = Component.translatable("vanillapets.stat.hunger").getString();
        Component needs = wolfLines.stream().filter(l -> l.getString().contains(hungerName)).findFirst().orElseThrow();
        // The hunger line has a part showing 5 in red, which marks the need as urgent.
        assertTrue(((MutableComponent) needs).getSiblings().stream()
                .anyMatch(part -> part.getString().contains("5")
                        && ((MutableComponent) part).getStyle().color() == ChatFormatting.RED), "hunger is urgent");
        // For the pig, the first line names the owner, "Player".
        assertTrue(tooltip(pig).getFirst().getString().contains("Player"), "the owner is named");
        // An unowned wolf gets no tooltip lines at all.
        assertEquals(List.of(), tooltip(stray));
    }

    @Test
    void jeiGetsTheInfoPages() {
        TestWorld.start(world);
        List<JeiInfoPages.Page> pages = JeiInfoPages.INSTANCE.pages;
        // Ten pages in all; the first has 17 stacks, starting with the food bowl, and its text is
        // the food bowl info line.
        assertEquals(10, pages.size());
        List<ItemStack> bowls = pages.getFirst().stacks();
        assertEquals(17, bowls.size());
        assertTrue(bowls.getFirst().is(ModItems.FOOD_BOWL.get()));
        assertEquals(Component.translatable("vanillapets.jei.info.food_bowl").getString(), pages.getFirst().text().getFirst().getString());
    }

    @Test
    void modMenuBuildsTheConfigScreen() {
        TestWorld.start(world);
        Screen parent = new PetScreen(null);
        // Mod Menu builds the config screen from the mod id and a parent screen, and Done must
        // return to that parent.
        TestClient.minecraft().gui.setScreen(ModMenuScreens.configScreen(Constants.MOD_ID, parent));
        assertInstanceOf(PetConfigScreen.class, TestClient.screen());
        TestClient.click("gui.done");
        assertEquals(parent, TestClient.screen());
    }
}
