/*
 * Runs a toy chase each tick: the pet keeps looking at the item and walks toward it until within
 * 0.9 blocks, then knocks it with a random impulse, gaining mood and losing energy. A 15-tick
 * cooldown spaces the nudges, and the fourth nudge records play care and ends the task. It also
 * ends after 400 ticks or once the item entity is gone.
 */
package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetLoyalty;
import com.gallevan.vanillapets.pet.PetMoves;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;

/**
 * Chases a toy item and nudges it around; after a few nudges the pet is satisfied.
 */
public class ChaseTask implements PetTask {

    private static final int TIMEOUT = 400;
    private static final int NUDGES = 4;

    private final ItemEntity toy;
    private int ticks;
    private int nudges;
    private int nudgeCooldown;

    public ChaseTask(ItemEntity toy) {
        this.toy = toy;
    }

    @Override
    public boolean tick(Animal pet, PetData data, ServerLevel level) {
        ticks++;
        // Ticks are counted before the check, so the task gets at most 400 ticks.
        if (ticks > TIMEOUT || !toy.isAlive()) return false;

        pet.getLookControl().setLookAt(toy);
        // Decrementing before the check means a nudge on tick N allows the next one no earlier
        // than tick N+15.
        if (nudgeCooldown > 0) nudgeCooldown--;

        if (PetMoves.isNear(pet, toy, 0.9)) {
            if (nudgeCooldown == 0) {
                // Knock it along with an impulse; needsSync sends the new motion to clients.
                RandomSource random = pet.getRandom();
                // Each horizontal component falls in [-0.3, 0.3), and the upward push is always
                // 0.3.
                toy.setDeltaMovement((random.nextDouble() - 0.5) * 0.6, 0.3, (random.nextDouble() - 0.5) * 0.6);
                toy.needsSync = true;
                nudgeCooldown = 15;
                data.addMood(4);
                data.addEnergy(-1);
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, toy.getX(), toy.getY() + 0.3, toy.getZ(),
                        2, 0.2, 0.1, 0.2, 0);
                // The pre-increment counts this nudge, so the fourth nudge ends the task.
                if (++nudges >= NUDGES) {
                    PetLoyalty.care(data, PetLoyalty.PLAYING);
                    return false;
                }
            }
        } else {
            PetMoves.approach(pet, toy, 1.2, ticks);
        }
        return true;
    }

    @Override
    public PetActivity activity() {
        return PetActivity.CHASING;
    }
}
