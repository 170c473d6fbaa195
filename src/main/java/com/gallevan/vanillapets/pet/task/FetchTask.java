/*
 * Retrieves a thrown toy in two phases, chosen by whether a stack is being carried. First the pet
 * bows in place for 16 ticks, then closes on the item; within 0.9 blocks it copies the stack and
 * removes the entity. Next it walks to the owner found by data.owner and, within 1.5 blocks, hands
 * the stack over, gains mood and care, spends energy and ends. The 900-tick timeout covers both
 * phases, and stop drops any stack still carried, so an interrupted fetch does not lose the item.
 */
package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetLoyalty;
import com.gallevan.vanillapets.pet.PetMoves;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Thrown-toy retrieval: chase the item, pick it up and bring it back to the owner.
 */
public class FetchTask implements PetTask {

    private static final int TIMEOUT = 900;
    private static final int BOW_TICKS = 16;

    private final ItemEntity toy;
    private ItemStack carried = ItemStack.EMPTY;
    private int ticks;

    public FetchTask(ItemEntity toy) {
        this.toy = toy;
    }

    @Override
    public boolean tick(Animal pet, PetData data, ServerLevel level) {
        ticks++;
        if (ticks > TIMEOUT) return false;

        if (carried.isEmpty()) {
            // This check applies only before pickup, because the entity is discarded once the pet
            // holds its stack.
            if (!toy.isAlive()) return false;
            pet.getLookControl().setLookAt(toy);

            if (ticks <= BOW_TICKS) {
                // Play bow before the chase.
                pet.getNavigation().stop();
                return true;
            }

            if (PetMoves.isNear(pet, toy, 0.9)) {
                // The stack is copied before the entity is discarded, so it outlives the removal.
                carried = toy.getItem().copy();
                toy.discard();
                pet.getNavigation().stop();
                level.playSound(null, pet.blockPosition(), SoundEvents.ITEM_PICKUP, SoundSource.NEUTRAL, 0.4f, 1.4f);
            } else {
                PetMoves.approach(pet, toy, 1.3, ticks);
            }
            return true;
        }

        Player owner = data.owner != null ? level.getPlayerByUUID(data.owner) : null;
        if (owner == null) return false; // no owner to bring it to

        pet.getLookControl().setLookAt(owner);
        if (PetMoves.isNear(pet, owner, 1.5)) {
            if (!owner.getInventory().add(carried)) {
                // Inventory full: drop what is left where the pet stands.
                pet.spawnAtLocation(level, carried);
            }
            // Clearing the stack keeps stop() from dropping a second copy.
            carried = ItemStack.EMPTY;
            data.addMood(15);
            PetLoyalty.care(data, PetLoyalty.PLAYING);
            data.addEnergy(-4);
            level.sendParticles(ParticleTypes.HEART, pet.getX(), pet.getEyeY() + 0.4, pet.getZ(), 2, 0.3, 0.2, 0.3, 0);
            pet.playAmbientSound();
            return false;
        }

        // Re-paths on ticks 11, 21, 31 and so on, or sooner if the current path has finished,
        // since the owner may be moving.
        if (ticks % 10 == 1 || pet.getNavigation().isDone()) {
            pet.getNavigation().moveTo(owner, 1.2);
        }
        return true;
    }

    @Override
    public void stop(Animal pet, PetData data, ServerLevel level) {
        if (!carried.isEmpty()) {
            pet.spawnAtLocation(level, carried);
            carried = ItemStack.EMPTY;
        }
    }

    @Override
    public PetActivity activity() {
        // The first 16 ticks are the bow, and every tick after them, including the walk back,
        // counts as fetching.
        return ticks <= BOW_TICKS ? PetActivity.PLAYING : PetActivity.FETCHING;
    }
}
