/*
 * Covers the mod's pet blocks inside a real host world. Each test places blocks at y = 64 and
 * fills them by using an item on them. It then sets a pet's need, ticks until a bounded condition
 * holds, and reads the block state back. use and place are thin helpers over the player and the
 * level. room builds a stone enclosure with a door, so the tests can check how a pet behaves when
 * it cannot simply walk outside.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.block.BowlBlock;
import com.gallevan.vanillapets.block.LitterBoxBlock;
import com.gallevan.vanillapets.block.LitterColor;
import com.gallevan.vanillapets.block.PeePadBlock;
import com.gallevan.vanillapets.block.PetMessBlock;
import com.gallevan.vanillapets.block.TroughBlock;
import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.pet.task.CatTreeTask;
import com.gallevan.vanillapets.pet.task.DoorWaitTask;
import com.gallevan.vanillapets.pet.task.PerchTask;
import com.gallevan.vanillapets.registry.ModBlocks;
import com.gallevan.vanillapets.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;

/** The pet blocks and the pets that use them. */
class BlocksTest {
    /**
     * JUnit gives each test a new directory, and TestWorld.start builds a fresh world in it, so no
     * block or pet state carries over between tests.
     */
    @TempDir
    Path world;

    /**
     * The caller's own stack object is put in the hand, so what the use consumes shows up in that
     * stack: four kibble drop to two after filling two bowls.
     */
    private static BlockState use(Host host, BlockPos pos, ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        host.player.useItemOn(InteractionHand.MAIN_HAND, pos);
        return host.overworld().getBlockState(pos);
    }

    /**
     * Blocks sit at the fixed height 64, which is also the lowest layer of the walls that room
     * builds.
     */
    private static BlockPos place(Host host, int x, int z, BlockState state) {
        BlockPos pos = new BlockPos(x, 64, z);
        host.overworld().setBlockAndUpdate(pos, state);
        return pos;
    }

    /** Stone walls and a roof around the square from (x1, z1) to (x2, z2), with a closed door at the given spot. */
    private static void room(ServerLevel level, int x1, int z1, int x2, int z2, BlockPos door) {
        // The loops run one block past the square on every side, so the walls lie outside it and
        // the whole square is floor. For example, room(-3, -3, 3, 3) puts walls at x = -4 and x =
        // 4 around a 7-by-7 inside.
        for (int x = x1 - 1; x <= x2 + 1; x++) {
            for (int z = z1 - 1; z <= z2 + 1; z++) {
                boolean wall = x < x1 || x > x2 || z < z1 || z > z2;
                for (int y = 64; y <= 66; y++) {
                    // Walls fill y = 64 and 65, and y = 66 is stone across the full span, so the
                    // roof also caps the walls.
                    if (wall || y == 66) level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
                }
            }
        }
        // The door position should be on the wall ring, such as z = 9 for a room running to z = 8,
        // so that it replaces two wall blocks. Flag 2 skips neighbour updates while the halves are
        // set one at a time.
        level.setBlock(door, Blocks.OAK_DOOR.defaultBlockState(), 2);
        level.setBlock(door.above(), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), 2);
    }

    @Test
    void bowlsFillAndHungryOrThirstyPetsEatAndDrink() {
        Host host = TestWorld.start(world);
        BlockPos bowl = place(host, 6, 0, ModBlocks.FOOD_BOWL.get().defaultBlockState());
        BlockPos dyed = place(host, 6, 3, ModBlocks.DYED_FOOD_BOWLS.get(DyeColor.RED).get().defaultBlockState());
        ItemStack kibble = new ItemStack(ModItems.PET_KIBBLE.get(), 4);
        // Each bowl takes one kibble and goes straight to MAX_SERVINGS, which is why the count
        // asserted below is 2.
        assertEquals(BowlBlock.MAX_SERVINGS, use(host, bowl, kibble).getValue(BowlBlock.SERVINGS));
        assertEquals(BowlBlock.MAX_SERVINGS, use(host, dyed, kibble).getValue(BowlBlock.SERVINGS));
        assertEquals(2, kibble.getCount());
        BlockPos water = place(host, -6, 0, ModBlocks.WATER_BOWL.get().defaultBlockState());
        // Using an empty hand leaves the water bowl at zero servings.
        assertEquals(0, use(host, water, ItemStack.EMPTY).getValue(BowlBlock.SERVINGS));
        // The bucket fills the bowl and is swapped for an empty bucket in the same hand.
        assertEquals(BowlBlock.MAX_SERVINGS, use(host, water, new ItemStack(Items.WATER_BUCKET)).getValue(BowlBlock.SERVINGS));
        assertTrue(host.player.getMainHandItem().is(Items.BUCKET));

        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 0.5, 10.5);
        Cat cat = TestWorld.pet(host, EntityType.CAT, -0.5, -10.5);
        TestWorld.order(host.player, wolf, PetCommand.STAY, BlockPos.ZERO);
        TestWorld.order(host.player, cat, PetCommand.STAY, BlockPos.ZERO);
        TestWorld.order(host.player, wolf, PetCommand.IDLE, BlockPos.ZERO);
        TestWorld.order(host.player, cat, PetCommand.IDLE, BlockPos.ZERO);
        // Low values make the pets seek the bowls, and the loop waits up to 1200 ticks for both
        // values to pass 60.
        Pets.data(wolf).hunger = 30;
        Pets.data(cat).thirst = 30;
        TestWorld.tickUntil(host, 1200, () -> Pets.data(wolf).hunger > 60 && Pets.data(cat).thirst > 60);
        int left = host.overworld().getBlockState(bowl).getValue(BowlBlock.SERVINGS)
                + host.overworld().getBlockState(dyed).getValue(BowlBlock.SERVINGS);
        // Exactly one serving is gone across the two food bowls together, and one from the water
        // bowl, so each pet ate or drank once.
        assertEquals(2 * BowlBlock.MAX_SERVINGS - 1, left);
        assertEquals(BowlBlock.MAX_SERVINGS - 1, host.overworld().getBlockState(water).getValue(BowlBlock.SERVINGS));
    }

    @Test
    void troughsFillAndLivestockEats() {
        Host host = TestWorld.start(world);
        BlockPos feed = place(host, 5, 0, ModBlocks.FEED_TROUGH.get().defaultBlockState());
        BlockPos water = place(host, -5, 0, ModBlocks.WATER_TROUGH.get().defaultBlockState());
        // A single hay block takes the feed trough straight to MAX_LEVEL, and a water bucket does
        // the same for the water trough.
        assertEquals(TroughBlock.MAX_LEVEL, use(host, feed, new ItemStack(Items.HAY_BLOCK)).getValue(TroughBlock.LEVEL));
        assertEquals(TroughBlock.MAX_LEVEL, use(host, water, new ItemStack(Items.WATER_BUCKET)).getValue(TroughBlock.LEVEL));

        Cow cow = TestWorld.pet(host, EntityType.COW, 0.5, 8.5);
        Pets.data(cow).hunger = 30;
        TestWorld.tickUntil(host, 1200, () -> Pets.data(cow).hunger > 60);
        // One level was eaten; the water trough is not checked here.
        assertEquals(TroughBlock.MAX_LEVEL - 1, host.overworld().getBlockState(feed).getValue(TroughBlock.LEVEL));
    }

    @Test
    void catsUseTheLitterBoxWhichTakesColourAndIsCleaned() {
        Host host = TestWorld.start(world);
        BlockPos box = place(host, 5, 0, ModBlocks.LITTER_BOX.get().defaultBlockState());
        Cat cat = TestWorld.pet(host, EntityType.CAT, 0.5, 6.5);
        // A bladder of 85 sends the cat to the box, and emptying it to 0 leaves one unit of WASTE.
        Pets.data(cat).bladder = 85;
        TestWorld.tickUntil(host, 1200, () -> Pets.data(cat).bladder == 0);
        assertEquals(1, host.overworld().getBlockState(box).getValue(LitterBoxBlock.WASTE));

        ItemStack blue = new ItemStack(ModItems.DYED_CAT_LITTER.get(DyeColor.BLUE).get());
        // Dyed litter changes the box's COLOR property while leaving the block in place.
        assertEquals(LitterColor.BLUE, use(host, box, blue).getValue(LitterBoxBlock.COLOR));
        ItemStack shovel = new ItemStack(Items.IRON_SHOVEL);
        // The shovel clears all waste, loses one point of durability and drops a pet waste item
        // into the world.
        assertEquals(0, use(host, box, shovel).getValue(LitterBoxBlock.WASTE));
        assertEquals(1, shovel.getDamageValue());
        assertTrue(host.overworld().getEntities().stream()
                .anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(ModItems.PET_WASTE.get())));
    }

    @Test
    void wolvesUseThePeePadAndHaveAccidentsWhenItIsSpent() {
        Host host = TestWorld.start(world);
        // The room spans -8 to 8 with the door in the south wall at z = 9. The pad and the wolf
        // are both inside it.
        room(host.overworld(), -8, -8, 8, 8, new BlockPos(0, 64, 9));
        BlockPos pad = place(host, 4, 0, ModBlocks.PEE_PAD.get().defaultBlockState());
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 0.5, 4.5);
        TestWorld.order(host.player, wolf, PetCommand.IDLE, BlockPos.ZERO);
        PetData data = Pets.data(wolf);
        data.bladder = 85;
        TestWorld.tickUntil(host, 1200, () -> data.bladder == 0);
        assertEquals(1, host.overworld().getBlockState(pad).getValue(PeePadBlock.USES));

        // Setting USES to MAX_USES marks the pad as spent before the next need arises.
        host.overworld().setBlockAndUpdate(pad, host.overworld().getBlockState(pad).setValue(PeePadBlock.USES, PeePadBlock.MAX_USES));
        host.overworld().removeBlock(new BlockPos(0, 64, 9), false);
        data.bladder = 100;
        TestWorld.tickUntil(host, 400, () -> data.bladder == 0);
        BlockPos mess = wolf.blockPosition();
        // The accident leaves a PetMessBlock where the wolf is standing.
        assertInstanceOf(PetMessBlock.class, host.overworld().getBlockState(mess).getBlock());
        // A puddle dries away on a random tick.
        host.overworld().setBlockAndUpdate(mess, ModBlocks.PET_MESS.get().defaultBlockState().setValue(PetMessBlock.PUDDLE, true));
        // The bound is large because random ticks reach any single block only rarely.
        TestWorld.tickUntil(host, 20000, () -> host.overworld().getBlockState(mess).isAir());
    }

    @Test
    void wolvesGoOutsideOrWaitAtTheDoor() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 0.5, 4.5);
        TestWorld.order(host.player, wolf, PetCommand.IDLE, BlockPos.ZERO);
        PetData data = Pets.data(wolf);
        data.bladder = 85;
        // With no walls yet, the wolf relieves itself out in the open first.
        TestWorld.tickUntil(host, 1200, () -> data.bladder == 0);

        // A 7-by-7 room with its door in the south wall at z = 4; the wolf is placed at the centre
        // and the player north of it.
        room(host.overworld(), -3, -3, 3, 3, new BlockPos(0, 64, 4));
        wolf.setPos(0.5, 64, 0.5);
        host.player.setPos(0.5, 64, -1.5);
        data.bladder = 85;
        // Passes only when the wolf's task is DoorWaitTask and the player's overlay message key is
        // wants_out.
        TestWorld.tickUntil(host, 2400, () -> data.task instanceof DoorWaitTask
                && "vanillapets.message.wants_out".equals(TestWorld.key(host.player.overlayMessages)));
    }

    @Test
    void petsSleepOnBedsPerchAndClimbCatTrees() {
        Host host = TestWorld.start(world);
        BlockPos bed = place(host, 4, 0, ModBlocks.PET_BED.get().defaultBlockState());
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 0.5, 0.5);
        TestWorld.order(host.player, wolf, PetCommand.IDLE, BlockPos.ZERO);
        // A day time of 14000 is night, and energy at 40 lets the wolf sleep; it must end up on
        // the bed's block.
        host.overworld().setDayTime(14000);
        Pets.data(wolf).energy = 40;
        TestWorld.tickUntil(host, 600, () -> Pets.data(wolf).sleeping);
        assertEquals(bed, wolf.blockPosition());
        host.overworld().setDayTime(1000);

        BlockPos perch = place(host, -4, 0, ModBlocks.BIRD_PERCH.get().defaultBlockState());
        Parrot parrot = TestWorld.pet(host, EntityType.PARROT, -0.5, 2.5);
        TestWorld.order(host.player, parrot, PetCommand.IDLE, BlockPos.ZERO);
        // The parrot has to stand on the perch's top face, at 15/16 of a block above the perch's
        // y, within 0.01.
        TestWorld.tickUntil(host, 40000, () -> Pets.data(parrot).task instanceof PerchTask
                && Math.abs(parrot.getY() - (perch.getY() + 15 / 16.0)) < 0.01);

        BlockPos tree = new BlockPos(0, 64, -6);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CAT_TREE.get()));
        // The item is used on the block below, and the tree fills two blocks, so its upper half is
        // at tree.above().
        host.player.useItemOn(InteractionHand.MAIN_HAND, tree.below());
        assertEquals(ModBlocks.CAT_TREE.get(), host.overworld().getBlockState(tree.above()).getBlock());
        Cat cat = TestWorld.pet(host, EntityType.CAT, 2.5, -4.5);
        TestWorld.order(host.player, cat, PetCommand.IDLE, BlockPos.ZERO);
        TestWorld.tickUntil(host, 40000, () -> Pets.data(cat).task instanceof CatTreeTask);
        // The cat stays on the tree for 60 more ticks. Removing the lower half must then clear
        // both halves and end the cat's task within 100 ticks.
        host.tick(60);
        host.overworld().removeBlock(tree, false);
        assertTrue(host.overworld().getBlockState(tree.above()).isAir(), "both halves go together");
        TestWorld.tickUntil(host, 100, () -> !(Pets.data(cat).task instanceof CatTreeTask));
    }
}
