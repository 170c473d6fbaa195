/*
 * Covers a pet's life apart from direct orders. An idle wolf chooses grooming by itself, and walks
 * on a lead lift the mood while a fence knot keeps the pet nearby. Calves of owned cows belong to
 * the same owner, ownership and needs survive a save and reload, and ownership carries over when a
 * sheared mooshroom turns into a cow. Owned pets do not target the owner or each other. Each test
 * either ticks the world for a long stretch or restarts it from the same directory, then reads
 * ownership or PetData.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.pet.task.GroomTask;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;

/** Pastimes, leads, breeding, saving and sparing the family. */
class PetLifeTest {
    @TempDir
    Path world;

    @Test
    void anIdleWolfGroomsOnItsOwn() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 3.5, 0.5);
        // Calls PetBrain.applyCommand directly on the server side instead of sending the order
        // from the client. Grooming is a choice the wolf makes by itself, so the test allows up to
        // 40000 ticks for it to appear.
        PetBrain.applyCommand(wolf, host.overworld(), com.gallevan.vanillapets.pet.PetCommand.IDLE, BlockPos.ZERO);
        TestWorld.tickUntil(host, 40000, () -> Pets.data(wolf).task instanceof GroomTask);
    }

    @Test
    void leadWalksLiftTheMoodAndAKnotHoldsThePet() {
        Host host = TestWorld.start(world);
        Pig pig = TestWorld.pet(host, EntityType.PIG, 2.5, 0.5);
        PetData data = Pets.data(pig);
        pig.setLeashedTo(host.player);
        float mood = data.mood;
        // The player steps 0.1 blocks toward negative x every tick for 400 ticks, 40 blocks in
        // total, so the leashed pig is pulled along the whole way; afterwards the mood must be
        // more than 4 above its starting value.
        for (int i = 0; i < 400; i++) {
            host.player.setPos(host.player.getX() - 0.1, 64, 0.5);
            host.tick(1);
        }
        assertTrue(data.mood > mood + 4, "walks lift the mood: " + mood + " -> " + data.mood);

        // A fence is placed 3 blocks north of the pig and the lead is moved to a knot on it. The
        // player then goes 30 blocks further away, and after 400 ticks the pig must still be
        // within 7 blocks of the post.
        BlockPos post = pig.blockPosition().offset(0, 0, -3);
        host.overworld().setBlockAndUpdate(post, Blocks.OAK_FENCE.defaultBlockState());
        pig.setLeashedTo(LeashFenceKnotEntity.getOrCreateKnot(host.overworld(), post));
        host.player.setPos(host.player.getX() - 30, 64, 0.5);
        host.tick(400);
        assertTrue(pig.blockPosition().closerThan(post, 7), "stays near the knot");
    }

    @Test
    void calvesOfOwnedCowsBelongToTheOwner() {
        Host host = TestWorld.start(world);
        Cow mother = TestWorld.pet(host, EntityType.COW, 2.5, 0.5);
        Cow father = TestWorld.pet(host, EntityType.COW, 4.5, 0.5);
        for (Cow cow : new Cow[] {mother, father}) {
            // Each cow is fed to full hunger and synced before getting wheat, and the test asserts
            // that each one enters love mode.
            Pets.data(cow).hunger = 100;
            PetBrain.sync(cow, Pets.data(cow));
            TestWorld.use(host.player, cow, new ItemStack(Items.WHEAT));
            assertTrue(cow.isInLove());
        }
        TestWorld.tickUntil(host, 400, () -> host.overworld().getEntities().stream()
                .anyMatch(e -> e instanceof Cow calf && calf.isBaby()));
        // Any baby cow in the world has to be the newborn calf, since both parents were spawned as
        // adults.
        Cow calf = (Cow) host.overworld().getEntities().stream()
                .filter(e -> e instanceof Cow c && c.isBaby()).findFirst().orElseThrow();
        assertEquals(host.player.getUUID(), Pets.owner(calf));
    }

    @Test
    void petsKeepTheirOwnerAcrossSavingAndConversion() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        // Hunger 42 is a marker value. The host is stopped, and the world is started again from
        // the same directory, where the wolf is found by its UUID with its owner and hunger
        // unchanged.
        Pets.data(wolf).hunger = 42;
        UUID id = wolf.getUUID();
        host.stop();

        Host again = TestWorld.start(world);
        Entity loaded = again.overworld().getEntity(id);
        assertInstanceOf(Wolf.class, loaded);
        assertEquals(host.player.getUUID(), Pets.owner((Animal) loaded));
        assertEquals(42, Pets.data((Animal) loaded).hunger, 0.01);

        MushroomCow mooshroom = TestWorld.pet(again, EntityType.MOOSHROOM, -2.5, 0.5);
        // Shearing turns the mooshroom into a cow. The first Cow found within 8 blocks of the
        // player must have kept the owner.
        TestWorld.use(again.player, mooshroom, new ItemStack(Items.SHEARS));
        Cow cow = again.overworld().getEntitiesOfClass(Cow.class, again.player.getBoundingBox().inflate(8)).getFirst();
        assertEquals(again.player.getUUID(), Pets.owner(cow));
    }

    @Test
    void petsNeverTurnOnTheirFamily() {
        Host host = TestWorld.start(world);
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        // The owner hits its own wolf, and the wolf must not pick the owner as a target.
        wolf.hurtServer(host.overworld(), DamageSource.mobAttack(host.player), 1);
        assertNull(wolf.getTarget());

        // The player moves away, and an owned goat and an owned pig are placed 2 blocks apart.
        // After 600 ticks the pig must still be at full health.
        host.player.setPos(-20.5, 64, 0.5);
        TestWorld.pet(host, EntityType.GOAT, 8.5, 8.5);
        Pig pig = TestWorld.pet(host, EntityType.PIG, 10.5, 8.5);
        host.tick(600);
        assertEquals(pig.getMaxHealth(), pig.getHealth());
    }
}
