/*
 * Gives typed access to pet state and pet-related entity lookups. Every accessor goes through
 * holder, which casts the Animal to PetHolder, so an animal that does not implement that interface
 * throws ClassCastException from any of them. Ownership is a UUID, and a null owner means the
 * animal is not a pet.
 */
package com.gallevan.vanillapets.pet;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/** Central access to pet-related entity state and entity queries. */
public final class Pets {
    public static final double COMMAND_RANGE = 64.0D;

    private Pets() { }

    public static PetHolder holder(Animal animal) {
        return (PetHolder) animal;
    }

    public static PetData data(Animal animal) {
        return holder(animal).vanillapets$getPetData();
    }

    public static @Nullable UUID owner(Animal animal) {
        return holder(animal).vanillapets$getOwner();
    }

    /**
     * Non-animals and ownerless animals both give false.
     */
    public static boolean isPet(Entity entity) {
        return entity instanceof Animal animal && owner(animal) != null;
    }

    /** The owner if they are online in the same dimension, otherwise null. */
    public static @Nullable ServerPlayer playerIn(ServerLevel level, @Nullable UUID owner) {
        if (owner == null) {
            return null;
        }
        // The lookup runs across the whole server, then the level check keeps only a player
        // standing in this exact level.
        ServerPlayer player = level.getServer().getPlayerList().getPlayer(owner);
        return player != null && player.level() == level ? player : null;
    }

    public static boolean isOwnedBy(Animal animal, Player player) {
        // Calling equals on the player's UUID means a null owner simply gives false.
        return player.getUUID().equals(owner(animal));
    }

    public static PetStats stats(Animal animal) {
        PetHolder holder = holder(animal);
        // Stats are rebuilt from two synced values that PetStats packs together.
        return PetStats.unpack(holder.vanillapets$getSyncedStats(), holder.vanillapets$getSyncedExtra());
    }

    /** All living pets of the player within the given range. */
    public static List<Animal> nearbyPets(Level level, Player player, double range) {
        // The inflated bounding box is a cube, not a sphere, so pets near its corners can be
        // farther than range.
        AABB box = player.getBoundingBox().inflate(range);
        return level.getEntitiesOfClass(Animal.class, box, animal -> animal.isAlive() && isOwnedBy(animal, player));
    }

    /** Sends an action-bar notice to the pet's owner, if they are nearby. */
    public static void notifyOwner(Animal animal, Component message) {
        UUID owner = owner(animal);
        // The owner is searched only in the animal's own level, and must be strictly closer than
        // 48 blocks.
        if (owner != null && animal.level().getPlayerByUUID(owner) instanceof Player player
                && player.distanceTo(animal) < 48.0F) {
            player.sendOverlayMessage(message);
        }
    }
}
