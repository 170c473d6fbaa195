package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.block.BirdPerchBlock;
import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetBehaviour;
import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetMoves;
import com.gallevan.vanillapets.pet.PetSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.feline.Ocelot;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Walks the pet to its sleeping spot, settles it there, then lets it sleep until it wakes. */
public class SleepTask implements PetTask {
	/**
	 * Walking ticks allowed per spot. The first time this runs out, the pet tries one random spot
	 * within 6 blocks across and 3 up or down. The second time, it drops the spot and rests where
	 * it stands.
	 */
	private static final int TRAVEL_TIMEOUT = 400;
	/**
	 * Full energy alone doesn't wake the pet until it has slept more than this many ticks.
	 */
	private static final int MIN_SLEEP = 200;

	/** Ticks spent settling slowly toward the sleeping spot. */
	private static final int STEP_IN_TICKS = 30;
	/** Ticks spent on the spot, winding down, before resting. */
	private static final int SETTLE_TICKS = 30;

	private @Nullable BlockPos spot;

	private boolean triedRandomSpot;
	private int travelTicks;
	private boolean asleep;
	private int sleptTicks;
	private int stepTicks;
	private int settleTicks;

	public SleepTask(@Nullable BlockPos spot) {
		this.spot = spot;
	}

	@Override
	public boolean tick(Animal pet, PetData data, ServerLevel level) {
		// A hurt, soaked or burning pet gives up on resting.
		if (pet.hurtTime > 0 || pet.isInWater() || pet.isOnFire()) return false;

		if (!asleep) {
			// The pet only travels while it is more than 0.3 blocks from the spot. A null spot
			// skips travel and settles in place.
			if (spot != null && !PetMoves.isNear(pet, spot, 0.3)) {
				travelTicks++;
				if (travelTicks > TRAVEL_TIMEOUT) {
					travelTicks = 0;
					if (triedRandomSpot) {
						spot = null;
					} else {
						triedRandomSpot = true;
						Vec3 looked = DefaultRandomPos.getPos(pet, 6, 3);
						spot = looked != null ? BlockPos.containing(looked) : null;
					}
					// The timeout tick doesn't move the pet. The next tick heads for the new spot,
					// or settles in place if there is none.
					return true;
				}
				// Re-path once a second, or whenever navigation has finished.
				if (travelTicks % 20 == 1 || pet.getNavigation().isDone()) {
					PetMoves.moveTo(pet, spot, 0.9);
				}
				return true;
			}
			BlockPos rest = spot != null ? spot : pet.blockPosition();
			boolean perched = BirdPerchBlock.isPerch(level.getBlockState(rest));
			// A percher settles up on the block; everything else rests on the spot itself.
			double restY = perched ? rest.getY() + 0.9375 : pet.getY();
			// The && binds tighter than ||, so a null spot always counts as arrived. Otherwise the
			// pet must be centred within 0.25 and, on a perch, be no more than 0.1 below the rest
			// height.
			boolean there = spot == null || PetMoves.isCentredOn(pet, spot, 0.25)
				&& (!perched || pet.getY() >= restY - 0.1);
			// Stepping in is capped at 30 ticks. After that the pet settles even if it never quite
			// arrived.
			if (!there && stepTicks < STEP_IN_TICKS) {
				stepTicks++;
				// A slow, gentle settle toward the spot instead of a sudden stop.
				pet.getNavigation().stop();
				// On a perch it aims 0.1 above the rest height so it climbs up onto the block.
				pet.getMoveControl().setWantedPosition(spot.getX() + 0.5, perched ? restY + 0.1 : restY,
					spot.getZ() + 0.5, 0.7);
				return true;
			}
			if (settleTicks < settleDuration(pet)) {
				settleTicks++;
				pet.getNavigation().stop();
				// Purr now and then; anything but a cat turns in circles on the spot.
				if (settleTicks % 15 == 1) PetSounds.purr(pet, level);
				// Only wolves and foxes reach this with a settle time. At 12 degrees a tick over
				// 30 ticks, they make exactly one full turn.
				if (!(pet instanceof Cat) && !(pet instanceof Ocelot)) {
					float yaw = pet.getYRot() + 12.0F;
					pet.setYRot(yaw);
					pet.setYBodyRot(yaw);
					pet.setYHeadRot(yaw);
				}
				return true;
			}
			// Reached once: from the next tick on, the asleep branch runs instead.
			fallAsleep(pet, data);
			PetSounds.sigh(pet, level);
			return true;
		}

		pet.getNavigation().stop();
		// A sleeping bee stops hovering.
		if (pet instanceof Bee) pet.setNoGravity(false);

		sleptTicks++;
		// One puff every 80 ticks.
		if (sleptTicks % 80 == 0) {
			level.sendParticles(ParticleTypes.WHITE_SMOKE, pet.getX(), pet.getEyeY() + 0.3, pet.getZ(), 1, 0.1, 0.1, 0.1, 0);
		}

		// Waking on rest needs both full energy and more than MIN_SLEEP ticks asleep.
		if (data.energy >= PetData.MAX && sleptTicks > MIN_SLEEP) return false;
		// Sleeping alongside the owner ends once the owner is no longer asleep nearby, if rested enough.
		if (data.sleepingWithOwner && !PetBrain.ownerAsleepNearby(data, level, pet) && data.energy > 30.0F) return false;
		// A following pet wakes once its owner has wandered off.
		if (data.behaviour == PetBehaviour.FOLLOW && !data.restRequested && data.energy > 30.0F
			&& data.owner != null) {
			Player owner = level.getPlayerByUUID(data.owner);
			// The pet wakes only when the owner is more than 16 blocks away. An owner not found in
			// this level leaves it asleep.
			return owner == null || owner.distanceToSqr(pet) <= 16 * 16;
		}
		return true;
	}

	private void fallAsleep(Animal pet, PetData data) {
		asleep = true;
		data.sleeping = true;
		pet.getNavigation().stop();
		PetMoves.setSleepingPose(pet, true, data.behaviour == PetBehaviour.STAY);
	}

	@Override
	public void stop(Animal pet, PetData data, ServerLevel level) {
		// The pose is only undone if the pet actually fell asleep.
		if (asleep) PetMoves.setSleepingPose(pet, false, data.behaviour == PetBehaviour.STAY);
		data.sleeping = false;
		data.restRequested = false;
		data.sleepingWithOwner = false;
	}

	@Override
	public PetActivity activity() {
		if (asleep) return PetActivity.SLEEPING;
		// Stepping in still reports GOING_TO_REST. SETTLING starts with the first settle tick.
		return settleTicks > 0 ? PetActivity.SETTLING : PetActivity.GOING_TO_REST;
	}

	private static int settleDuration(Animal pet) {
		return pet instanceof Wolf || pet instanceof Fox || pet instanceof Cat
			|| pet instanceof Ocelot ? SETTLE_TICKS : 0;
	}

	@Override
	public boolean interruptibleByPlay() {
		return false;
	}
}
