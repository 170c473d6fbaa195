/*
 * Checks that an owner's pets move with the owner between dimensions, that a parrot on the
 * shoulder keeps its pet data working, and that a pet's death is reported. Every test starts its
 * own world and adopts animals through TestWorld.pet. Orders are sent as payloads from the owner,
 * and pets are found by scanning a fixed box with Pets::isPet.
 */
package com.gallevan.vanillapets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.Pets;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Host;

/** Pets travel with their owner, shoulder parrots, pet deaths. */
class TravelTest {
    @TempDir
    Path world;

    private static List<Animal> petsIn(ServerLevel level) {
        // Scans 100 blocks each way from the origin over the full build height and keeps only
        // animals that Pets::isPet accepts, so other animals are not counted.
        return level.getEntitiesOfClass(Animal.class, new AABB(-100, -64, -100, 100, 320, 100), Pets::isPet);
    }

    @Test
    void followingPetsComeThroughPortalsAndGoAheadBeforeTheCredits() {
        Host host = TestWorld.start(world);
        // The wolf gets no order, yet the checks below expect it in the nether with the pig, so a
        // pet with no order travels too.
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        Pig pig = TestWorld.pet(host, EntityType.PIG, -2.5, 0.5);
        Cow cow = TestWorld.pet(host, EntityType.COW, 0.5, 3.5);
        TestWorld.order(host.player, pig, PetCommand.FOLLOW, BlockPos.ZERO);
        // A rest spot is given so the nether check can show that it was cleared on arrival.
        TestWorld.order(host.player, pig, PetCommand.SET_REST_SPOT, new BlockPos(1, 64, 1));
        // The staying cow is the control: it must be the only pet left in the overworld.
        TestWorld.order(host.player, cow, PetCommand.STAY, BlockPos.ZERO);
        // The player is expected to stand in this portal block, since two ticks later the player
        // must be in the nether.
        host.overworld().setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.NETHER_PORTAL.defaultBlockState());
        host.tick(2);

        ServerLevel nether = host.server.getLevel(Level.NETHER);
        assertEquals(nether, host.player.level());
        List<Animal> arrived = petsIn(nether);
        assertEquals(2, arrived.size());
        // Travelling pets arrive within 8 blocks of the owner rather than at their old overworld
        // spots.
        assertTrue(arrived.stream().allMatch(p -> p.distanceTo(host.player) < 8));
        assertTrue(arrived.stream().allMatch(p -> Pets.data(p).home == null && Pets.data(p).restSpot == null
                && Pets.data(p).anchor == null), "places forgotten");
        assertEquals(List.of(cow), petsIn(host.overworld()));

        ServerLevel end = host.server.getLevel(Level.END);
        // A direct teleport with zero velocity and no follow-up action, not a portal, and the two
        // pets still follow to the End.
        host.player.teleport(new net.minecraft.world.level.portal.TeleportTransition(end, host.player.position(),
                net.minecraft.world.phys.Vec3.ZERO, 0, 0, net.minecraft.world.level.portal.TeleportTransition.DO_NOTHING));
        assertEquals(2, petsIn(end).size());
        host.player.setRespawnPosition(new BlockPos(20, 64, 20));
        // The respawn point is set first so the check can see that the travelling pets are moved
        // to 20, 64, 20 while the credits run.
        host.player.showEndCredits();
        // All three pets are back in the overworld, and the cow stays wherever it was left.
        assertEquals(3, petsIn(host.overworld()).size());
        assertTrue(petsIn(host.overworld()).stream().filter(p -> p != cow)
                .allMatch(p -> p.blockPosition().equals(new BlockPos(20, 64, 20))));
    }

    @Test
    void shoulderParrotsGetHungryAndWarnOfMonsters() {
        Host host = TestWorld.start(world);
        // The parrot ticks five times as a pet before it goes on the shoulder.
        Parrot parrot = TestWorld.pet(host, EntityType.PARROT, 1.5, 0.5);
        host.tick(5);
        host.player.setEntityOnShoulder(parrot);
        // The tag is read again after ticking, so the checks need hunger to change in this same
        // tag object.
        CompoundTag shoulder = host.player.getShoulderEntityLeft();
        // The fallbacks differ: 0 here and 100 in the later read. A missing Hunger value would
        // give 100 < 0 and fail, rather than pass by accident.
        float hunger = shoulder.getCompoundOrEmpty("VanillaPets").getFloatOr("Hunger", 0);
        host.tick(200);
        assertTrue(shoulder.getCompoundOrEmpty("VanillaPets").getFloatOr("Hunger", 100) < hunger, "hunger falls");

        // With hunger set to 5, the hungry warning must come within 40 ticks.
        shoulder.getCompoundOrEmpty("VanillaPets").putFloat("Hunger", 5);
        host.tick(40);
        assertEquals("vanillapets.message.shoulder_hungry", TestWorld.key(host.player.overlayMessages));
        int nags = host.player.overlayMessages.size();
        // 200 ticks is 10 seconds at 20 ticks a second, so no second warning may come inside that
        // window.
        host.tick(200);
        assertEquals(nags, host.player.overlayMessages.size(), "at most once per 30 seconds");

        Zombie zombie = EntityType.ZOMBIE.create(host.overworld());
        // The zombie is added at x 4.5, near the player, and must be named in the warning within
        // 40 ticks.
        zombie.setPos(4.5, 64, 0.5);
        host.overworld().addFreshEntity(zombie);
        host.tick(40);
        assertEquals("vanillapets.message.shoulder_warning", TestWorld.key(host.player.overlayMessages));
        assertTrue(host.player.overlayMessages.getLast().getString().contains("Zombie"));
    }

    @Test
    void aPetsDeathIsLoggedAndToldToItsOwner() {
        Host host = TestWorld.start(world);
        // The zombie is created but never added to the world; it only serves as the attacker in
        // the damage source.
        Zombie zombie = EntityType.ZOMBIE.create(host.overworld());
        Wolf wolf = TestWorld.pet(host, EntityType.WOLF, 2.5, 0.5);
        // 100 damage kills the wolf in one hit, and the death notice goes to chat rather than to
        // the overlay.
        wolf.hurtServer(host.overworld(), DamageSource.mobAttack(zombie), 100);
        assertEquals("vanillapets.message.pet_died", TestWorld.key(host.player.chatMessages));
        assertTrue(host.player.chatMessages.getLast().getString().contains("Zombie"));
        assertTrue(TestWorld.log().contains("Pet Wolf (" + wolf.getUUID() + ") of " + host.player.getUUID() + " died"));

        int told = host.player.chatMessages.size();
        // An unowned wolf from spawn, not pet, dies the same way and must add no chat message.
        TestWorld.spawn(host, EntityType.WOLF, -2.5, 0.5).hurtServer(host.overworld(), DamageSource.mobAttack(zombie), 100);
        assertEquals(told, host.player.chatMessages.size());
    }
}
