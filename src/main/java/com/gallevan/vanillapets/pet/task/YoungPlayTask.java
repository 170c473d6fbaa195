package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.Pets;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class YoungPlayTask implements PetTask {
	/**
	 * Counted from the task's first tick, so stalking ends 200 ticks after the start.
	 */
	private static final int STALK_TIMEOUT = 200;
	private static final int WIGGLE_TICKS = 16;
	private static final int CHASE_TICKS = 50;
	/** How long an excited pup chases its own tail when no playmate is around. */
	private static final int TAIL_TICKS = 50;
	/** Degrees turned per tick while spinning after the tail. */
	private static final float TAIL_SPIN = 24.0F;

	/** The playmate to pounce with, or null to chase the pup's own tail. */
	private final @Nullable Animal playmate;

	private int ticks;
	/**
	 * -1 means the phase hasn't begun. The phases run stalk, then wiggle, then chase.
	 */
	private int wiggleTicks = -1;
	private int chaseTicks = -1;

	public YoungPlayTask(@Nullable Animal playmate) {
		this.playmate = playmate;
	}

	@Override
	public boolean tick(Animal pet, PetData data, ServerLevel level) {
		ticks++;
		if (playmate == null) {
			// No friend to tackle — just whirl around in giddy circles.
			pet.getNavigation().stop();
			float yaw = pet.getYRot() + TAIL_SPIN;
			pet.setYRot(yaw);
			pet.setYBodyRot(yaw);
			pet.setYHeadRot(yaw + 50.0F);
			// 50 ticks at 24 degrees is 1200 degrees, a little over three full turns.
			if (ticks >= TAIL_TICKS) {
				data.addMood(3);
				return false;
			}
			return true;
		}
		// A dead playmate, one in another level, or one more than 16 blocks away ends play with no
		// mood gain.
		if (!playmate.isAlive() || playmate.level() != level || pet.distanceToSqr(playmate) > 16 * 16) return false;

		pet.getLookControl().setLookAt(playmate, 30.0F, 30.0F);

		if (chaseTicks >= 0) {
			// After the pounce: give chase for a while, then it's over.
			if (++chaseTicks >= CHASE_TICKS) {
				data.addMood(5);
				Pets.data(playmate).addMood(5);
				return false;
			}
			if (chaseTicks % 10 == 1) pet.getNavigation().moveTo(playmate, 1.3);
			return true;
		}
		if (wiggleTicks >= 0) {
			// Crouch and wiggle before pouncing.
			pet.getNavigation().stop();
			if (++wiggleTicks >= WIGGLE_TICKS) {
				// Pounce, aiming to land right on the playmate.
				Vec3 dir = playmate.position().subtract(pet.position()).normalize().scale(0.45);
				// Horizontal speed is 0.45 toward the playmate, with a fixed upward push of 0.38.
				pet.setDeltaMovement(dir.x, 0.38, dir.z);
				Pets.data(playmate).react(PetActivity.PLAYING, 30);
				chaseTicks = 0;
			}
			return true;
		}
		// This is checked before the timeout, so a pup that gets within 2.2 blocks still pounces.
		if (pet.distanceToSqr(playmate) < 2.2 * 2.2) {
			wiggleTicks = 0;
			return true;
		}
		if (ticks > STALK_TIMEOUT) return false;
		// Stalk, don't sprint — a real stalk reads as low and slow.
		if (ticks % 10 == 1) pet.getNavigation().moveTo(playmate, 0.6);
		return true;
	}

	@Override
	public PetActivity activity() {
		return playmate == null || chaseTicks >= 0 ? PetActivity.CHASING : PetActivity.PLAYING;
	}
}
