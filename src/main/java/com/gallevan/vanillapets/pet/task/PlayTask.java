package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetLoyalty;
import com.gallevan.vanillapets.pet.PetMoves;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

/**
 * Play with a player: the pet runs to them and bounces around for a few seconds. Ends with more mood and
 * loyalty, a little less energy, and a moment of hearts.
 */
public class PlayTask implements PetTask {
    /**
     * 60 ticks, 3 seconds of play.
     */
    private static final int DURATION = 60;

    private final Player player;
    private int ticks;

    public PlayTask(Player player) {
        this.player = player;
    }

    @Override
    public boolean tick(Animal pet, PetData data, ServerLevel level) {
        // A player who died or changed dimension ends play at once, without any reward.
        if (!player.isAlive() || player.level() != level) return false;
        // Rewards are applied only here, on the 60th tick. An earlier end gives none.
        if (++ticks >= DURATION) {
            data.addMood(12);
            PetLoyalty.care(data, PetLoyalty.PLAYING);
            data.addEnergy(-3);
            level.sendParticles(ParticleTypes.HEART, pet.getX(), pet.getEyeY() + 0.4, pet.getZ(), 2, 0.3, 0.2, 0.3, 0);
            return false;
        }
        pet.getLookControl().setLookAt(player);
        if (!PetMoves.isNear(pet, player, 2.0)) {
            // While farther than 2 blocks, repaths on ticks 1, 11, 21 and so on.
            if (ticks % 10 == 1) pet.getNavigation().moveTo(player, 1.2);
        } else {
            pet.getNavigation().stop();
            // Bounce on the spot when on the ground.
            if (ticks % 15 == 0 && pet.onGround()) {
                // Only every 15th tick and only on the ground, so a pet in the air does not chain
                // jumps.
                pet.getJumpControl().jump();
                level.sendParticles(ParticleTypes.CRIT, pet.getX(), pet.getEyeY(), pet.getZ(), 3, 0.2, 0.2, 0.2, 0.05);
            }
        }
        return true;
    }

    @Override
    public PetActivity activity() {
        return PetActivity.PLAYING;
    }
}
