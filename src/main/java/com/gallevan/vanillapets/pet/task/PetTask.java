package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

/**
 * One short routine in a pet's day, ticked until it reports finished.
 */
public interface PetTask {

    /**
     * Advance one tick. Return {@code false} when the routine is complete or has failed.
     *
     * @param pet    the pet
     * @param data   its pet data — may be changed (mood, hunger, energy, bladder...)
     * @param level  the pet's level
     */
    boolean tick(Animal pet, PetData data, ServerLevel level);

    /**
     * Called when the task ends, for cleanup (sitting poses etc).
     */
    default void stop(Animal pet, PetData data, ServerLevel level) {
    }

    /** What the pet visibly does while this task runs. */
    PetActivity activity();

    /**
     * Whether play may call this pet off the task.
     */
    default boolean interruptibleByPlay() {
        // Every task is interruptible unless it overrides this to return false.
        return true;
    }
}
