/*
 * Holds the pet still for the given number of ticks, putting tamable pets into a sitting pose on
 * the first tick, then adds hygiene and mood and ends. stop() restores the sitting pose to
 * whatever the pet's sit order calls for.
 */
package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;

/** Stops and tidies itself, raising hygiene and mood. */
public class GroomTask implements PetTask {

    private final int duration;
    private int ticks;

    public GroomTask(int duration) {
        this.duration = duration;
    }

    @Override
    public boolean tick(Animal pet, PetData data, ServerLevel level) {
        pet.getNavigation().stop();
        // The post-increment makes the pose change happen only on the first call.
        if (ticks++ == 0 && pet instanceof TamableAnimal tamable) tamable.setInSittingPose(true);
        // With a duration of 40, the 40th call finishes the task; a duration of 0 or 1 finishes on
        // the first call.
        if (ticks >= duration) {
            data.addHygiene(2);
            data.addMood(2);
            return false;
        }
        return true;
    }

    @Override
    public void stop(Animal pet, PetData data, ServerLevel level) {
        // This runs whether or not grooming completed, so an interrupted groom also drops the
        // sitting pose.
        if (pet instanceof TamableAnimal tamable) tamable.setInSittingPose(tamable.isOrderedToSit());
    }

    @Override
    public PetActivity activity() {
        return PetActivity.GROOMING;
    }
}
