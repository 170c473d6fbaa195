/*
 * Checks three separate behaviours. A parrot standing on a bird perch stays at its height when it
 * falls asleep. A second REST_NOW order leaves an already sleeping pig asleep. A single water
 * bucket emptied into a water trough plays the bucket-empty sound and leaves an empty bucket in
 * hand.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.pet.task.SleepTask;
import com.gallevan.vanillapets.registry.ModBlocks;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;

/** Issue 11: three slips in the first commit's code. */
class SlipsTest {
    @TempDir
    Path world;

    @Test
    void aParrotOnItsPerchSleepsThereWhenToldToRest() {
        Host host = TestWorld.start(world);
        BlockPos perch = new BlockPos(3, 64, 0);
        host.overworld().setBlockAndUpdate(perch, ModBlocks.BIRD_PERCH.get().defaultBlockState());
        Parrot parrot = TestWorld.pet(host, EntityType.PARROT, 3.5, 0.5);
        // The parrot is placed at Y 64.9375 on the perch block at Y 64, and it must still be at
        // that height, within 0.01, once it is asleep.
        parrot.setPos(3.5, 64.9375, 0.5);
        host.tick(5);

        TestWorld.order(host.player, parrot, PetCommand.REST_NOW, BlockPos.ZERO);
        TestWorld.tickUntil(host, 200, () -> Pets.data(parrot).sleeping);
        assertEquals(64.9375, parrot.getY(), 0.01);
    }

    @Test
    void restNowKeepsAPetThatAlreadySleeps() {
        Host host = TestWorld.start(world);
        Pig pig = TestWorld.pet(host, EntityType.PIG, 3.5, 0.5);
        PetData data = Pets.data(pig);
        // The first REST_NOW gets 40 ticks for the pig to settle. After the repeated order, the
        // rest request must still be set and the pig must still be running a SleepTask 40 ticks
        // later.
        TestWorld.order(host.player, pig, PetCommand.REST_NOW, BlockPos.ZERO);
        host.tick(40);
        TestWorld.order(host.player, pig, PetCommand.REST_NOW, BlockPos.ZERO);
        assertTrue(data.restRequested);
        host.tick(40);
        assertInstanceOf(SleepTask.class, data.task);
    }

    @Test
    void aSingleBucketInAWaterTroughSoundsLikeABucket() {
        Host host = TestWorld.start(world);
        BlockPos trough = new BlockPos(2, 64, 0);
        host.overworld().setBlockAndUpdate(trough, ModBlocks.WATER_TROUGH.get().defaultBlockState());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        // Uses the bucket on the trough block itself, not on the air.
        host.player.useItemOn(InteractionHand.MAIN_HAND, trough);
        // Only the last sound recorded by the world is checked, and it must be the bucket-empty
        // sound.
        assertEquals(SoundEvents.BUCKET_EMPTY, host.overworld().sounds.getLast());
        assertTrue(host.player.getMainHandItem().is(Items.BUCKET));
    }
}
