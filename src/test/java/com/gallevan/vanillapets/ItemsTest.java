/*
 * Checks what players see when they use the mod's own items: thrown toys, the feather wand, the
 * care guide and the collar's tooltip. Each test starts a fresh world in its own temporary
 * directory and places pets a couple of blocks to either side of the player. It then uses an item
 * through throwHeld and reads the pet's PetData task or mood. Where the result takes time, the
 * test ticks the world until a condition holds.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.pet.task.ChaseTask;
import com.gallevan.vanillapets.pet.task.FetchTask;
import com.gallevan.vanillapets.pet.task.PlayTask;
import com.gallevan.vanillapets.registry.ModItems;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;

/** The mod's own items, the care guide and tooltips. */
class ItemsTest {
    /**
     * JUnit supplies a new empty directory for each test, so every TestWorld.start begins without
     * any saved pets from another test.
     */
    @TempDir
    Path world;

    /**
     * Uses the stack into the air from the main hand. The caller keeps its own reference to the
     * same stack, so it can check the count or damage afterwards.
     */
    private static void throwHeld(Host host, ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        host.player.useItem(InteractionHand.MAIN_HAND);
    }

    /**
     * The cat is ordered to STAY and acts as the control: neither toy may give it a chase or fetch
     * task. Two balls are held, so throwing one drops the count from 2 to 1, and the wolf bringing
     * it back restores the inventory count to 2.
     */
    @Test
    void thrownToysAreFetchedOrChasedButNotByStayingPets() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        Cat cat = TestWorld.pet(host, EntityType.CAT, -2.5, 0.5);
        TestWorld.order(host.player, cat, PetCommand.STAY, BlockPos.ZERO);
        PetData data = Pets.data(wolf);
        float mood = data.mood;

        ItemStack balls = new ItemStack(ModItems.PET_BALL.get(), 2);
        throwHeld(host, balls);
        assertEquals(1, balls.getCount());
        assertInstanceOf(FetchTask.class, data.task);
        assertFalse(Pets.data(cat).task instanceof ChaseTask || Pets.data(cat).task instanceof FetchTask);
        // The wait ends when the inventory holds 2 balls again, which only happens once the wolf
        // has returned the thrown one; it is given up to 900 ticks.
        TestWorld.tickUntil(host, 900, () -> host.player.getInventory().countItem(ModItems.PET_BALL.get()) == 2);
        // The mood must rise by more than 10 over the value read before the throw.
        assertTrue(data.mood > mood + 10, "fetching pleased it");

        // A yarn ball gives the wolf a chase rather than a fetch, and the staying cat still does
        // not react.
        throwHeld(host, new ItemStack(ModItems.YARN_BALL.get()));
        assertInstanceOf(ChaseTask.class, data.task);
        assertFalse(Pets.data(cat).task instanceof ChaseTask);
    }

    /**
     * A single use of the wand starts a PlayTask on both the cat and the parrot, and the wand is
     * not used up: it only takes 1 point of damage.
     */
    @Test
    void theFeatherWandPlaysWithCatsAndParrotsAndWears() {
        Host host = TestWorld.start(world);
        Cat cat = TestWorld.pet(host, EntityType.CAT, 2.5, 0.5);
        Parrot parrot = TestWorld.pet(host, EntityType.PARROT, -2.5, 0.5);
        ItemStack wand = new ItemStack(ModItems.FEATHER_WAND.get());
        throwHeld(host, wand);
        assertInstanceOf(PlayTask.class, Pets.data(cat).task);
        assertInstanceOf(PlayTask.class, Pets.data(parrot).task);
        assertEquals(1, wand.getDamageValue());
        float mood = Pets.data(cat).mood;
        // The mood is compared only after play has finished, meaning the cat's task has gone back
        // to null, with up to 1200 ticks allowed.
        TestWorld.tickUntil(host, 1200, () -> Pets.data(cat).task == null);
        assertTrue(Pets.data(cat).mood > mood, "play pleased it");
    }

    /**
     * Both animals are adopted with a collar through TestWorld.use. The guide count stays at 1
     * after the second adoption, so only the first adoption hands one out.
     */
    @Test
    void theFirstPetComesWithOneCareGuide() {
        Host host = TestWorld.start(world);
        Item guide = ModItems.PET_CARE_GUIDE.get();
        TestWorld.use(host.player, TestWorld.spawn(host, EntityType.WOLF, 2.5, 0.5), new ItemStack(ModItems.PET_COLLAR.get()));
        assertEquals(1, host.player.getInventory().countItem(guide));
        TestWorld.use(host.player, TestWorld.spawn(host, EntityType.CAT, -2.5, 0.5), new ItemStack(ModItems.PET_COLLAR.get()));
        assertEquals(1, host.player.getInventory().countItem(guide));
    }

    @Test
    void petItemsShowTheirTooltipLine() {
        TestWorld.start(world);
        List<Component> lines = new ArrayList<>();
        // Calls appendHoverText directly with an empty tooltip context and collects the lines into
        // a list; only the first line is checked, against its resolved English text.
        ModItems.PET_COLLAR.get().appendHoverText(new ItemStack(ModItems.PET_COLLAR.get()), Item.TooltipContext.EMPTY,
                TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        assertEquals("Use on an animal to adopt it; sneak-use twice to release it", lines.getFirst().getString());
    }
}
