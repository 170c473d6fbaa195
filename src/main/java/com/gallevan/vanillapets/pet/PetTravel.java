package com.gallevan.vanillapets.pet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Takes an owner's nearby pets along when the owner changes dimension or
 * respawns. Only pets that are leashed to the owner or following travel.
 */
public final class PetTravel {

    private PetTravel() {
    }

    /** How close a pet must be to the owner to come along. */
    private static final double RANGE = 16.0;

    /**
     * Bring along every nearby pet that comes along, after the owner has moved
     * from {@code from} to another level.
     */
    public static void followOwner(ServerPlayer player, ServerLevel from, Vec3 departure) {
        ServerLevel to = player.level();
        // This runs after the move, so player.level() is already the destination. A move within
        // the same level, or a spectator owner, takes no pets.
        if (to == from || player.isSpectator()) return;

        // The box is 32 blocks on a side. The distance check then trims it to a 16-block sphere
        // around where the owner left.
        List<Animal> pets = from.getEntitiesOfClass(Animal.class,
                AABB.ofSize(departure, RANGE * 2, RANGE * 2, RANGE * 2),
                pet -> pet.isAlive()
                        && Pets.isOwnedBy(pet, player)
                        && pet.distanceToSqr(departure) <= RANGE * RANGE
                        && comesAlong(pet, player));

        for (Animal pet : pets) {
            // The current task is stopped first so it does not keep acting on the level the pet is
            // leaving.
            PetBrain.stopTask(pet, Pets.data(pet), from);
            // The cooldown keeps the pet from stepping straight back into a portal on arrival.
            pet.setPortalCooldown();
            pet.teleport(new TeleportTransition(
                    to,
                    arrivalSpot(to, player, pet),
                    Vec3.ZERO,
                    pet.getYRot(),
                    pet.getXRot(),
                    TeleportTransition.DO_NOTHING));
        }
    }

    /**
     * Send the owner's nearby pets to the owner's respawn position.
     */
    public static void goAheadToRespawn(ServerPlayer player) {
        ServerLevel from = player.level();
        Vec3 departure = player.position();

        List<Animal> pets = from.getEntitiesOfClass(Animal.class,
                AABB.ofSize(departure, RANGE * 2, RANGE * 2, RANGE * 2),
                pet -> pet.isAlive()
                        && Pets.isOwnedBy(pet, player)
                        && pet.distanceToSqr(departure) <= RANGE * RANGE
                        && comesAlong(pet, player));
        // When no pet qualifies, the respawn position is never looked up.
        if (pets.isEmpty()) return;

        TeleportTransition respawn = player.findRespawnPositionAndUseSpawnBlock(
                false, TeleportTransition.DO_NOTHING);
        ServerLevel to = respawn.newLevel();
        Vec3 spot = respawn.position();
        // load the destination chunk before teleporting into it
        to.getChunk(BlockPos.containing(spot));

        // Unlike followOwner, every pet lands on the same spot rather than being scattered.
        for (Animal pet : pets) {
            PetBrain.stopTask(pet, Pets.data(pet), from);
            pet.setPortalCooldown();
            // drop the lead so it doesn't stay tied to the dead owner
            if (pet.isLeashed()) pet.dropLeash();
            pet.teleport(new TeleportTransition(
                    to, spot, Vec3.ZERO, pet.getYRot(), pet.getXRot(), TeleportTransition.DO_NOTHING));
        }
    }

    private static boolean comesAlong(Animal pet, ServerPlayer player) {
        // mounts and riders stay where they are
        if (pet.isPassenger() || pet.isVehicle()) return false;
        // A leashed pet comes only if the owner holds the lead. A pet in FOLLOW mode that is tied
        // to something else stays behind.
        if (pet.isLeashed()) return pet.getLeashHolder() == player;
        return Pets.data(pet).behaviour == PetBehaviour.FOLLOW;
    }

    /** A safe spot within two blocks of the player, not in a portal; falls back to the player's position. */
    private static Vec3 arrivalSpot(ServerLevel level, ServerPlayer player, Animal pet) {
        BlockPos origin = player.blockPosition();
        // Makes up to 12 random tries in the 5x5 square at the player's own height, with no
        // vertical search. A try is skipped in unloaded chunks and in portal blocks, and it needs
        // a sturdy floor and room for the pet's hitbox.
        for (int attempt = 0; attempt < 12; attempt++) {
            int dx = pet.getRandom().nextIntBetweenInclusive(-2, 2);
            int dz = pet.getRandom().nextIntBetweenInclusive(-2, 2);
            BlockPos spot = origin.offset(dx, 0, dz);
            if (!level.hasChunkAt(spot) || level.getBlockState(spot).getBlock() instanceof Portal) continue;
            Vec3 candidate = Vec3.atBottomCenterOf(spot);
            if (level.getBlockState(spot.below()).isFaceSturdy(level, spot.below(), Direction.UP)
                    && level.noCollision(pet, pet.getDimensions(pet.getPose()).makeBoundingBox(candidate))) {
                return candidate;
            }
        }
        return player.position();
    }

    /**
     * Clears an owned pet's remembered places, which belong to the level it left.
     */
    public static void forgetPlaces(Animal animal) {
        PetData data = Pets.data(animal);
        // Unowned animals keep everything. For owned pets the anchor, rest spot, home and vanilla
        // home are cleared together.
        if (!data.isOwned()) return;
        data.anchor = null;
        data.restSpot = null;
        data.home = null;
        if (animal.hasHome()) animal.clearHome();
    }
}
