/*
 * Sends each PetCommand through TestWorld.order, as if it came from the owner's client, and checks
 * the pet's PetData afterwards. One test takes a pig through a chain of orders, where each step
 * starts from the state the previous one left: follow, stay, go there, idle, rest and wake, then
 * set and clear a rest spot. The second test compares a loyal wolf with a young one on the trick
 * order. A player who owns no pets gets a no_pets message rather than having the order applied.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetBehaviour;
import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.pet.task.SleepTask;
import com.gallevan.vanillapets.pet.task.TrickTask;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;

/** Orders and tricks sent from the owner's client. */
class OrdersTest {
    @TempDir
    Path world;

    @Test
    void ordersFromTheClientMoveAndRestThePet() {
        Host host = TestWorld.start(world);
        Pig pig = TestWorld.pet(host, EntityType.PIG, 10.5, 0.5);
        PetData data = Pets.data(pig);

        // The pig starts 10 blocks from the player, and FOLLOW must bring it within 5 blocks in at
        // most 400 ticks.
        TestWorld.order(host.player, pig, PetCommand.FOLLOW, BlockPos.ZERO);
        assertEquals("vanillapets.message.command_sent", TestWorld.key(host.player.overlayMessages));
        TestWorld.tickUntil(host, 400, () -> pig.distanceTo(host.player) < 5);

        // STAY stores an anchor. The player then moves to x -10.5, and after 200 ticks the pig
        // must still be within 2 blocks of that anchor.
        TestWorld.order(host.player, pig, PetCommand.STAY, BlockPos.ZERO);
        BlockPos anchor = data.anchor;
        host.player.setPos(-10.5, 64, 0.5);
        host.tick(200);
        assertTrue(pig.blockPosition().closerThan(anchor, 2), "stays at its anchor");

        BlockPos there = new BlockPos(6, 64, 6);
        TestWorld.order(host.player, pig, PetCommand.GO_THERE, there);
        // GO_THERE finishes by switching the behaviour to STAY, so the test waits for that switch
        // and only then checks that the pig reached the target block.
        TestWorld.tickUntil(host, 400, () -> data.behaviour == PetBehaviour.STAY);
        assertTrue(pig.blockPosition().closerThan(there, 2), "walked to the block");

        TestWorld.order(host.player, pig, PetCommand.IDLE, BlockPos.ZERO);
        assertEquals(PetBehaviour.IDLE, data.behaviour);
        // REST_NOW may take several ticks before the pig is asleep, but WAKE_UP must clear
        // sleeping straight away, with no ticks in between.
        TestWorld.order(host.player, pig, PetCommand.REST_NOW, BlockPos.ZERO);
        TestWorld.tickUntil(host, 200, () -> data.sleeping);
        TestWorld.order(host.player, pig, PetCommand.WAKE_UP, BlockPos.ZERO);
        assertFalse(data.sleeping);

        // The rest spot is set to the same block used for GO_THERE, and CLEAR_REST_SPOT must reset
        // it to null.
        TestWorld.order(host.player, pig, PetCommand.SET_REST_SPOT, there);
        assertEquals(there, data.restSpot);
        TestWorld.order(host.player, pig, PetCommand.CLEAR_REST_SPOT, BlockPos.ZERO);
        assertNull(data.restSpot);

        // The second player is placed close to the pig but owns nothing, so the FOLLOW order is
        // answered with no_pets on that player's overlay.
        ServerPlayer other = host.server.addPlayer("Other", host.overworld(), 8, 64, 6);
        TestWorld.order(other, pig, PetCommand.FOLLOW, BlockPos.ZERO);
        assertEquals("vanillapets.message.no_pets", TestWorld.key(other.overlayMessages));
    }

    @Test
    void loyalPetsDoTricksOthersDoNotKnowThem() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        PetData data = Pets.data(wolf);
        // Loyalty 45 knows a trick, while the young wolf's loyalty of 10 does not, so the
        // threshold lies somewhere between the two.
        data.loyalty = 45;
        float mood = data.mood;

        TestWorld.order(host.player, wolf, PetCommand.TRICK, BlockPos.ZERO);
        assertInstanceOf(TrickTask.class, data.task);
        // Ten ticks later the wolf must be doing one of the two tricks; either one passes.
        host.tick(10);
        assertTrue(data.activity == PetActivity.TRICK_SPIN || data.activity == PetActivity.TRICK_SHAKE_PAW);
        // The mood is compared once the trick task has finished.
        TestWorld.tickUntil(host, 200, () -> data.task == null);
        assertTrue(data.mood > mood, "the trick pleased it");

        Wolf young = TestWorld.pet(host, EntityType.WOLF, -2.5, 0.5);
        Pets.data(young).loyalty = 10;
        TestWorld.order(host.player, young, PetCommand.TRICK, BlockPos.ZERO);
        assertEquals("vanillapets.message.trick.unknown", TestWorld.key(host.player.overlayMessages));
        // An unknown trick must start neither a TrickTask nor a SleepTask in its place.
        assertFalse(Pets.data(young).task instanceof TrickTask || Pets.data(young).task instanceof SleepTask);
    }
}
