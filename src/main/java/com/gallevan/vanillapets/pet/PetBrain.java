/*
 * Runs the server-side life of owned pets: needs, mood, movement control, and the tasks that
 * temporarily take it over. serverTick does per-tick upkeep: it adopts vanilla-tamed animals,
 * keeps owned pets persistent, counts down cooldowns and reaction effects, and syncs stats every 5
 * ticks. Once per second it drains needs and adjusts mood. aiStep decides who moves the pet.
 * Leash, tether, carrying and breeding come first; otherwise it chooses and ticks a task, or falls
 * back to the standing behaviour. It returns true only after ticking navigation itself. All state
 * lives in the PetData from Pets.data, and every task change goes through startTask and stopTask
 * so the old task's stop always runs.
 */
package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.block.LitterBoxBlock;
import com.gallevan.vanillapets.block.PetMessBlock;
import com.gallevan.vanillapets.item.ToyItem;
import com.gallevan.vanillapets.pet.task.CatTreeTask;
import com.gallevan.vanillapets.pet.task.ChaseTask;
import com.gallevan.vanillapets.pet.task.DoorWaitTask;
import com.gallevan.vanillapets.pet.task.FetchTask;
import com.gallevan.vanillapets.pet.task.GroomTask;
import com.gallevan.vanillapets.pet.task.HabitTask;
import com.gallevan.vanillapets.pet.task.PerchTask;
import com.gallevan.vanillapets.pet.task.PetTask;
import com.gallevan.vanillapets.pet.task.PlayTask;
import com.gallevan.vanillapets.pet.task.SeekTask;
import com.gallevan.vanillapets.pet.task.SleepTask;
import com.gallevan.vanillapets.pet.task.TrickTask;
import com.gallevan.vanillapets.pet.task.YoungPlayTask;
import com.gallevan.vanillapets.registry.ModBlocks;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Server-side brain of owned pets: needs, behaviours and the tasks that drive them.
 */
public final class PetBrain {

	// need changes per second (applied every 20 ticks)
	private static final float HUNGER_RATE = 0.06666667f;
	/**
	 * Thirst drops faster than hunger: 0.0833 against 0.0667 per second, about 5 against 4 points
	 * a minute at a config factor of 1.
	 */
	private static final float THIRST_RATE = 0.083333336f;
	/**
	 * About 1.1 points a minute; unlike hunger and thirst it is not halved during sleep.
	 */
	private static final float HYGIENE_RATE = 0.018518519f;
	/**
	 * Multiplied by the effort factor below and config.energyDrain while awake.
	 */
	private static final float ENERGY_RATE = 0.06666667f;
	/**
	 * While sleeping, energy rises by this much each second instead of draining.
	 */
	private static final float SLEEP_REGEN = 1f;
	/**
	 * Bladder fills rather than drains, is halved during sleep, and only for species where
	 * PetSpecies.needsPotty holds.
	 */
	private static final float BLADDER_RATE = 0.06666667f;
	/**
	 * At or above this, chooseTask triggers haveAccident.
	 */
	private static final float ACCIDENT_LEVEL = 100f;
	/**
	 * Mood drifts toward this value when no need is low.
	 */
	private static final float CONTENT_MOOD = 75f;
	/**
	 * Largest mood step per second, scaled by config.moodDrain.
	 */
	private static final float MOOD_DRIFT = 0.03f;
	/**
	 * Penalty per low need each second; the same amount is added back when the owner is within 10
	 * blocks.
	 */
	private static final float LOW_NEED_MOOD = 0.1f;
	/**
	 * Hunger, thirst and hygiene below this count as low; energy uses 15 instead.
	 */
	private static final float LOW = 25f;
	/**
	 * Hunger or thirst below this makes chooseTask or tetheredMeal look for food or water.
	 */
	private static final float SEEK_THRESHOLD = 40f;
	/**
	 * In ticks; seekCooldowns lose 20 each second, so 600 ticks keep a failed kind blocked for 30
	 * seconds.
	 */
	private static final int NOTHING_FOUND_COOLDOWN = 600;
	/**
	 * One-in-N odds per chooseTask attempt, and attempts happen every 10 ticks, so 120 gives a
	 * perch about once a minute on average.
	 */
	private static final int PERCH_CHANCE = 120;
	private static final int CAT_TREE_CHANCE = 150;
	/**
	 * Used instead of 150 when a following pet's owner stands still, so the tree is picked about
	 * 2.5 times as often.
	 */
	private static final int CAT_TREE_CHANCE_OWNER_SETTLED = 60;
	private static final int YOUNG_PLAY_CHANCE = 200;
	private static final int GROOM_CHANCE = 250;
	private static final int HABIT_CHANCE = 120;
	/**
	 * Ticks since the owner was last hurt or last hit something: 5 seconds.
	 */
	private static final int DEFEND_WINDOW = 100;
	private static final double DEFEND_RANGE = 16;
	/**
	 * Box inflation, in blocks, for finding a baby of the same class to play with.
	 */
	private static final double PLAYMATE_RANGE = 8;
	/**
	 * Compared squared in ownerNear, so the bound is 144.
	 */
	private static final double OWNER_NEAR = 12;
	private static final int FOLLOW_BED_RANGE = 8;
	/**
	 * Duration of the digging reaction started after business and read by other code.
	 */
	public static final int DIG_TICKS = 30;
	private static final double TOY_RANGE = 24;
	private static final double WAND_RANGE = 8;
	/**
	 * A tethered pet only takes food or water within this many blocks of the knot.
	 */
	private static final double TETHER_REACH = 6;
	/**
	 * Effort factors for the energy drain: carrying a player costs 1.5 times, riding as a
	 * passenger 0.5 times.
	 */
	private static final float RIDDEN_ENERGY = 1.5f;
	private static final float PASSENGER_ENERGY = 0.5f;

	/**
	 * Only static methods; never instantiated.
	 */
	private PetBrain() {
	}

	/**
	 * Called every server tick. Per-tick work comes first, then an early return on ticks not
	 * divisible by 20 leaves the once-per-second need and mood update.
	 */
	public static void serverTick(Animal pet) {
		PetData data = Pets.data(pet);
		// Unowned animals get nothing but a once-a-second check for vanilla taming.
		if (!data.isOwned()) {
			if (pet.tickCount % 20 == 0)
				adoptIfTamed(pet);
			return;
		}
		// owned pets never despawn
		if (!pet.isPersistenceRequired())
			pet.setPersistenceRequired();

		// Runs each tick so a target or anger aimed at the owner or the owner's pets is dropped as
		// soon as it appears.
		forgiveOwner(pet, data);
		// Only goats have a ram memory to clear.
		if (pet instanceof Goat && pet.level() instanceof ServerLevel goatLevel)
			sparePetsFromRam(pet, data, goatLevel);

		// Water or rain holds wetTicks at 200 or more; afterwards it counts down one per tick, so
		// the pet counts as wet for 10 seconds after leaving.
		if (pet.isInWaterOrRain())
			data.wetTicks = Math.max(data.wetTicks, 200);
		else if (data.wetTicks > 0)
			data.wetTicks--;
		// These cooldowns are in ticks and fall by one per tick, unlike seekCooldowns which fall
		// by 20 once a second.
		if (data.petCooldown > 0)
			data.petCooldown--;
		if (data.groomCooldown > 0)
			data.groomCooldown--;
		if (data.releaseConfirmTicks > 0)
			data.releaseConfirmTicks--;

		// Reaction effects fire on every fourth tick of the countdown, e.g. 30 digging ticks give
		// about 8 bursts.
		if (data.reactionTicks > 0) {
			data.reactionTicks--;
			if (data.reaction == PetActivity.DIGGING && data.reactionTicks % 4 == 0
					&& pet.level() instanceof ServerLevel digLevel) {
				// A pet standing in a litter box throws sand; elsewhere the particles and sound
				// come from the block beneath it.
				boolean litter = digLevel.getBlockState(pet.blockPosition()).getBlock() instanceof LitterBoxBlock;
				BlockState ground = litter ? Blocks.SAND.defaultBlockState()
						: digLevel.getBlockState(pet.blockPosition().below());
				// The body-facing direction is scaled by minus the bounding width to put the spray
				// behind the pet; in a litter box a small positive offset is used instead.
				Vec3 behind = pet.position().add(Vec3.directionFromRotation(0, pet.yBodyRot)
						.scale(litter ? 0.2 : -pet.getBbWidth()));
				digLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, ground),
						behind.x, behind.y + 0.1, behind.z, 4, 0.1, 0.05, 0.1, 0.1);
				digLevel.playSound(null, pet.blockPosition(), ground.getSoundType().getStepSound(),
						SoundSource.NEUTRAL, 0.4f, 1.2f);
			}
			if (data.reaction == PetActivity.SHAKING && data.reactionTicks % 4 == 0
					&& pet.level() instanceof ServerLevel shakeLevel) {
				shakeLevel.sendParticles(ParticleTypes.SPLASH, pet.getX(),
						pet.getY() + pet.getBbHeight() * 0.6, pet.getZ(), 6,
						pet.getBbWidth() * 0.6, 0.2, pet.getBbWidth() * 0.6, 0.15);
			}
			// Syncs the moment a reaction ends so clients need not wait for the next 5-tick sync.
			if (data.reactionTicks == 0)
				sync(pet, data);
		}

		if (pet.tickCount % 5 == 0)
			sync(pet, data);
		if (pet.tickCount % 20 != 0)
			return;

		// Cooldowns are in ticks but only updated here, so each drops by 20 and is floored at
		// zero.
		for (int i = 0; i < data.seekCooldowns.length; i++)
			data.seekCooldowns[i] = Math.max(0, data.seekCooldowns[i] - 20);

		// Done before the pause check so sitting changes apply even while needs are paused.
		syncWithVanillaSitting(pet, data);

		// getPlayer returning null means the owner is not online on this server; paused pets skip
		// all of the per-second need and mood work below.
		PetServerConfig config = PetServerConfig.get();
		// needs pause while the owner is offline unless the config says otherwise
		boolean needsPaused = !config.drainWhileOwnerOffline && pet.level().getServer() != null
				&& pet.level().getServer().getPlayerList().getPlayer(data.owner) == null;
		if (needsPaused)
			return;

		// sleeping halves the drain
		float drain = data.sleeping ? 0.5f : 1.0f;
		data.addHunger((float) (-HUNGER_RATE * drain * config.hungerDrain));
		data.addThirst((float) (-THIRST_RATE * drain * config.thirstDrain));
		data.addHygiene((float) (-HYGIENE_RATE * config.hygieneDrain));
		// A player riding the pet wins over the pet itself riding something.
		float effort = pet.getFirstPassenger() instanceof Player ? RIDDEN_ENERGY
				: pet.isPassenger() ? PASSENGER_ENERGY : 1f;
		data.addEnergy(data.sleeping ? SLEEP_REGEN : (float) (-ENERGY_RATE * effort * config.energyDrain));
		if (PetSpecies.needsPotty(pet))
			data.addBladder((float) (BLADDER_RATE * drain * config.bladderFill));

		// Counts low needs, from 0 to 4.
		int lowNeeds = (data.hunger < LOW ? 1 : 0) + (data.thirst < LOW ? 1 : 0)
				+ (data.hygiene < LOW ? 1 : 0) + (data.energy < 15f ? 1 : 0);
		// Example with moodDrain 1: mood 70 and no low needs gives clamp(5, -0.03, 0.03) = +0.03;
		// mood 80 gives -0.03; two low needs give -0.03 - 0.2 = -0.23.
		float drift = (float) (MOOD_DRIFT * config.moodDrain);
		float mood = lowNeeds == 0 ? Math.clamp(CONTENT_MOOD - data.mood, -drift, drift) : -drift;
		mood -= (float) (LOW_NEED_MOOD * config.moodDrain) * lowNeeds;
		Player owner = pet.level() instanceof ServerLevel ownerLevel
				? Pets.playerIn(ownerLevel, data.owner) : null;
		// Owner within 10 blocks (100 squared) adds 0.1, cancelling one low need's penalty.
		if (owner != null && owner.distanceToSqr(pet) < 100.0)
			mood += LOW_NEED_MOOD;
		if (PetSpecies.hatesWater(pet) && pet.isInWaterOrRain())
			mood -= 0.3f;
		data.addMood(mood);
		// owner may be null here when the owner is not in this level.
		PetLoyalty.tickSecond(pet, data, owner);
		PetIllness.tickSecond(pet, data);

		// A 60-tick effect renewed every 20 ticks, so slowness lasts while a need stays empty and
		// ends up to 3 seconds after it recovers.
		if (config.neglectSlowness && (data.hunger <= 0 || data.thirst <= 0 || data.energy <= 1))
			pet.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 0, true, false));

		// This block already runs on multiples of 20, so the extra check limits particles to every
		// 100 ticks (5 seconds).
		if (pet.level() instanceof ServerLevel level && pet.tickCount % 100 == 0) {
			if (data.mood > 85)
				level.sendParticles(ParticleTypes.HEART, pet.getX(), pet.getEyeY() + 0.4, pet.getZ(),
						1, 0.2, 0.1, 0.2, 0);
			else if (data.mood < 20)
				level.sendParticles(ParticleTypes.ANGRY_VILLAGER, pet.getX(), pet.getEyeY() + 0.4, pet.getZ(),
						1, 0.2, 0.1, 0.2, 0);
			if (data.hygiene < 20)
				level.sendParticles(ParticleTypes.MYCELIUM, pet.getX(), pet.getY() + pet.getBbHeight() / 2f,
						pet.getZ(), 6, pet.getBbWidth() / 2f, 0.3, pet.getBbWidth() / 2f, 0);
		}
	}

	/** Pushes the packed stats into the synced entity data. */
	public static void sync(Animal pet, PetData data) {
		// Packs the stats into the two values the holder stores for clients.
		Pets.holder(pet).vanillapets$setSyncedStats(data.pack(), data.packExtra());
	}

	/**
	 * Picks up owners set by vanilla taming, from either TamableAnimal or AbstractHorse, so such
	 * animals become owned without calling adopt.
	 */
	private static void adoptIfTamed(Animal pet) {
		EntityReference<LivingEntity> owner = null;
		if (pet instanceof TamableAnimal tamable && tamable.isTame())
			owner = tamable.getOwnerReference();
		else if (pet instanceof AbstractHorse horse && horse.isTamed())
			owner = horse.getOwnerReference();
		if (owner != null) {
			Pets.holder(pet).vanillapets$setOwner(owner.getUUID());
			PetData data = Pets.data(pet);
			data.behaviour = defaultBehaviour(pet);
			pet.setPersistenceRequired();
			sync(pet, data);
		}
	}

	/**
	 * Sitting tamables start in STAY, other tamables in FOLLOW, and everything else, such as
	 * horses, in IDLE.
	 */
	private static PetBehaviour defaultBehaviour(Animal pet) {
		return pet instanceof TamableAnimal tamable
				? (tamable.isOrderedToSit() ? PetBehaviour.STAY : PetBehaviour.FOLLOW)
				: PetBehaviour.IDLE;
	}

	/**
	 * Mirrors the vanilla sit order into the behaviour, but never while a task runs. Sitting while
	 * not staying or sent switches to STAY anchored at the current spot; standing up while staying
	 * switches to FOLLOW.
	 */
	private static void syncWithVanillaSitting(Animal pet, PetData data) {
		if (!(pet instanceof TamableAnimal tamable) || data.task != null)
			return;
		if (tamable.isOrderedToSit() && data.behaviour != PetBehaviour.STAY && data.behaviour != PetBehaviour.GO_THERE) {
			data.behaviour = PetBehaviour.STAY;
			data.anchor = pet.blockPosition();
		} else if (!tamable.isOrderedToSit() && data.behaviour == PetBehaviour.STAY) {
			data.behaviour = PetBehaviour.FOLLOW;
		}
	}

	/** Adopts the animal for the player, taming it the vanilla way where it can be tamed. */
	public static void adopt(Animal pet, Player player) {
		// Tames through vanilla first where it is not yet tame, so the vanilla owner and this
		// mod's owner agree.
		if (pet instanceof TamableAnimal tamable && !tamable.isTame())
			tamable.tame(player);
		else if (pet instanceof AbstractHorse horse && !horse.isTamed())
			horse.tameWithName(player);
		Pets.holder(pet).vanillapets$setOwner(player.getUUID());
		PetData data = Pets.data(pet);
		data.behaviour = defaultBehaviour(pet);
		pet.setPersistenceRequired();
		sync(pet, data);
		if (pet.level() instanceof ServerLevel level)
			level.sendParticles(ParticleTypes.HEART, pet.getX(), pet.getEyeY() + 0.3, pet.getZ(),
					7, 0.4, 0.3, 0.4, 0);
	}

	/** Returns true when the pet drove its own movement control. */
	public static boolean aiStep(Animal pet) {
		// Checks run in priority order. Each branch ends in control (the brain moved the pet) or
		// release (vanilla moves it).
		PetData data = Pets.data(pet);
		// Unowned pets and any non-server level are always handed back to vanilla.
		if (!data.isOwned() || !(pet.level() instanceof ServerLevel level))
			return release(pet, data);
		// A player holding the leash means a walk; any other holder means the pet is tied to a
		// knot or similar, handled by tethered.
		if (pet.isLeashed()) {
			Entity holder = pet.getLeashHolder();
			if (holder != null && !(holder instanceof Player))
				return tethered(pet, data, level, holder);
			data.wasLeashed = true;
			stopTask(pet, data, level);
			return walkOnLeash(pet, data, level);
		}
		// Runs once after a leash walk or being carried ends. An idle pet takes the ground it was
		// set down on as its new home instead of trekking back.
		if (data.wasLeashed || (data.wasCarried && !pet.isPassenger())) { // walked home or set down
			data.wasLeashed = false;
			data.wasCarried = false;
			if (data.behaviour == PetBehaviour.IDLE)
				data.home = pet.blockPosition(); // the new ground is home now
		}
		// wasCarried records only riding as a passenger; carrying a rider does not count as being
		// carried.
		if (pet.isPassenger() || pet.isVehicle()) {
			data.wasCarried |= pet.isPassenger();
			stopTask(pet, data, level);
			data.activity = PetActivity.NONE; // carried or ridden
			return release(pet, data);
		}
		// A staying pet in love keeps staying; the STAY case below still controls it.
		if (pet.isInLove() && data.behaviour != PetBehaviour.STAY) { // breeding is left to vanilla
			stopTask(pet, data, level);
			data.activity = PetActivity.NONE;
			return release(pet, data);
		}
		// Counts aiStep ticks since setBehaviour last reset it. GO_THERE uses it for its 1200-tick
		// limit and its once-per-second repath.
		data.behaviourTicks++;

		// Adding the entity id spreads pets across the 10-tick cycle so they do not all check on
		// the same tick. A following pet drops an interruptible game when its owner sleeps nearby,
		// letting chooseTask pick sleeping with the owner next.
		if (data.task != null && !(data.task instanceof SleepTask)
				&& data.behaviour == PetBehaviour.FOLLOW && data.task.interruptibleByPlay()
				&& (pet.tickCount + pet.getId()) % 10 == 0 && ownerAsleepNearby(data, level, pet))
			stopTask(pet, data, level); // the owner went to bed: drop the game
		if (data.task == null && (pet.tickCount + pet.getId()) % 10 == 0) {
			PetTask task = chooseTask(pet, data, level);
			if (task != null)
				startTask(pet, data, level, task);
		}

		// A task returning true keeps control for this tick. False ends it here, and the behaviour
		// runs on the same tick so the pet is never left uncontrolled for a tick.
		if (data.task != null) {
			if (data.task.tick(pet, data, level)) {
				data.activity = data.task.activity();
				return control(pet, data);
			}
			stopTask(pet, data, level); // task finished or aborted
		}
		return runBehaviour(pet, data, level);
	}

	/** Marks the pet as driven by this brain and ticks its navigation and controls. */
	private static boolean control(Animal pet, PetData data) {
		// The flag tells release that navigation must be stopped when control is handed back.
		// Navigation and all four controls are ticked here because the caller gets true.
		data.controlling = true;
		pet.getNavigation().tick();
		pet.getMoveControl().tick();
		pet.getLookControl().tick();
		pet.getJumpControl().tick();
		return true;
	}

	/** On a leash: no tasks, only the walk's own reactions and business outside. */
	private static boolean walkOnLeash(Animal pet, PetData data, ServerLevel level) {
		// Moving means more than 0.01 blocks of horizontal motion per tick (1e-4 squared).
		boolean moving = pet.getDeltaMovement().horizontalDistanceSqr() > 1e-4;
		// business outside in progress
		if (data.walkBusinessTicks > 0) {
			data.activity = PetActivity.USING_LITTER;
			if (--data.walkBusinessTicks == 0) {
				maybeLeaveMessOutside(pet, data, level);
				data.bladder = 0f;
				data.addMood(4f);
				data.react(PetActivity.DIGGING, DIG_TICKS);
			}
			return release(pet, data);
		}
		// Any other holder means the pet is tethered, so it shows as staying.
		boolean walked = pet.getLeashHolder() instanceof Player;
		data.activity = !walked ? PetActivity.STAYING : (moving ? PetActivity.WALKING : PetActivity.NONE);

		// With the bladder at 30 or more, on the ground, on an outdoor spot and with no reaction
		// running, the odds are 1 in 160 per tick (about every 8 seconds) to start 50 ticks of
		// business.
		if (PetSpecies.goesOutside(pet) && data.bladder >= 30f && data.reactionTicks == 0
				&& pet.onGround() && pet.getRandom().nextInt(8 * 20) == 0
				&& PetWorld.isOutdoorSpot(level, pet.blockPosition()))
			data.walkBusinessTicks = 50;
		// 0.6 mood per second while the owner actually walks the pet.
		if (walked && moving && pet.tickCount % 20 == 0)
			data.addMood(0.6f); // walks lift the mood
		return release(pet, data);
	}

	/** Tied to something other than a player: only food and water within reach of the knot. */
	private static boolean tethered(Animal pet, PetData data, ServerLevel level, Entity holder) {
		// Cleared so untying does not reset home through aiStep's after-leash path; an idle pet's
		// home follows the knot instead.
		data.wasLeashed = false;
		if (data.behaviour == PetBehaviour.IDLE)
			data.home = holder.blockPosition();
		// Only a seek task (food or water) survives being tied; anything else is stopped.
		if (data.task != null && !(data.task instanceof SeekTask))
			stopTask(pet, data, level);
		// No meal is started during outdoor business; once it ends, searches run every 10 ticks.
		if (data.task == null && data.walkBusinessTicks == 0 && (pet.tickCount + pet.getId()) % 10 == 0) {
			PetTask meal = tetheredMeal(pet, data, level, holder);
			if (meal != null)
				startTask(pet, data, level, meal);
		}
		if (data.task != null) {
			if (data.task.tick(pet, data, level)) {
				data.activity = data.task.activity();
				return control(pet, data);
			}
			stopTask(pet, data, level);
		}
		// After the meal logic, the leash walk handles activity and business, where a non-player
		// holder shows as staying.
		return walkOnLeash(pet, data, level);
	}

	private static @Nullable PetTask tetheredMeal(Animal pet, PetData data, ServerLevel level, Entity holder) {
		// Thirst is checked before hunger; if no water is in reach, hunger still gets its turn.
		boolean trough = PetSpecies.usesTrough(pet);
		if (data.thirst < SEEK_THRESHOLD) {
			PetTask task = seekWithin(pet, data, level, trough ? SeekKind.WATER_TROUGH : SeekKind.WATER_BOWL, holder);
			if (task != null)
				return task;
		}
		if (data.hunger < SEEK_THRESHOLD)
			return seekWithin(pet, data, level, trough ? SeekKind.FOOD_TROUGH : SeekKind.FOOD_BOWL, holder);
		return null;
	}

	private static @Nullable PetTask seekWithin(Animal pet, PetData data, ServerLevel level,
			SeekKind kind, Entity holder) {
		// Uses the same cooldown array as the free seek, so a failure here also blocks that kind
		// when the pet is untied.
		if (data.seekCooldowns[kind.ordinal()] > 0)
			return null;
		BlockPos target = PetWorld.find(level, pet, kind);
		// A target found but more than 6 blocks from the holder is treated like no target and puts
		// the kind on the 30-second cooldown.
		if (target == null || !target.closerToCenterThan(holder.position(), TETHER_REACH)) {
			data.seekCooldowns[kind.ordinal()] = NOTHING_FOUND_COOLDOWN;
			return null; // out of reach counts as nothing found
		}
		return new SeekTask(kind, target);
	}

	/** Hands movement control back to vanilla, stopping our navigation. */
	private static boolean release(Animal pet, PetData data) {
		// Navigation is stopped only once, when control passes from this brain back to vanilla.
		if (data.controlling) {
			data.controlling = false;
			pet.getNavigation().stop();
		}
		return false;
	}

	private static boolean runBehaviour(Animal pet, PetData data, ServerLevel level) {
		switch (data.behaviour) {
			case IDLE -> {
				// home is set lazily the first time an idle pet runs here.
				if (data.home == null)
					data.home = pet.blockPosition();
				// Keeps the vanilla home restriction in step with data.home and the configured
				// radius; it is only rewritten when it is missing or differs.
				if (!pet.hasHome() || !pet.getHomePosition().equals(data.home))
					pet.setHomeTo(data.home, PetServerConfig.get().homeRadius);

				if (pet instanceof Wolf && ownerInFight(data, level)) {
					data.activity = PetActivity.FOLLOWING;
					return release(pet, data); // wolves join their owner's fight
				}
				// Strayed means more than homeRadius + 4 blocks from the centre of home; e.g.
				// radius 16 gives 20 blocks.
				boolean strayed = !data.home.closerToCenterThan(pet.position(),
						PetServerConfig.get().homeRadius + 4);
				// Tamables are always steered by wander. Non-tamables within range are left to
				// vanilla goals kept near home by the restriction set above.
				if (pet instanceof TamableAnimal || strayed) {
					data.activity = PetActivity.WANDERING;
					wander(pet, data.home, strayed);
					return control(pet, data);
				}
				data.activity = PetActivity.NONE;
				return release(pet, data); // not tamable and near home: vanilla wandering
			}
			case FOLLOW -> {
				// For non-tamables, following is done here, and only when the owner is in this
				// level and not a spectator.
				if (pet instanceof TamableAnimal) {
					data.activity = PetActivity.FOLLOWING;
					return release(pet, data); // vanilla handles following for tamables
				}
				Player owner = Pets.playerIn(level, data.owner);
				if (owner == null || owner.isSpectator()) {
					data.activity = PetActivity.NONE;
					return release(pet, data);
				}
				data.activity = PetActivity.FOLLOWING;
				follow(pet, data, owner, level);
				return control(pet, data);
			}
			case STAY -> {
				data.activity = PetActivity.STAYING;
				// A tamable may be staying without the vanilla sit order, e.g. after a STAY
				// command, so the staying pose is set directly and vanilla keeps control.
				if (pet instanceof TamableAnimal tamable) {
					if (!tamable.isOrderedToSit()) {
						PetMoves.setStayingPose(pet, true);
					}
					return release(pet, data);
				}
				if (data.anchor == null) {
					data.anchor = pet.blockPosition();
				}
				// Within 1.5 blocks of the anchor the pet stops and sits; farther away it stands
				// and walks back, repathing only once the last path is done.
				if (PetMoves.isNear(pet, data.anchor, 1.5)) {
					pet.getNavigation().stop();
					PetMoves.setStayingPose(pet, true);
				} else {
					PetMoves.setStayingPose(pet, false);
					if (pet.getNavigation().isDone()) {
						PetMoves.moveTo(pet, data.anchor, 1.0);
					}
				}
				return control(pet, data);
			}
			case GO_THERE -> {
				// an unreachable spot must not trek forever: after a minute the pet
				// stays where it stands
				data.activity = PetActivity.GOING_THERE;
				// Ends on arrival within 0.5 blocks, on a missing anchor, or after 1200 ticks.
				// Arrival in time keeps the anchor; at tick 1201 the pet stays where it stands
				// instead.
				if (data.anchor == null || PetMoves.isNear(pet, data.anchor, 0.5)
						|| data.behaviourTicks > 1200) {
					setBehaviour(pet, data, level, PetBehaviour.STAY,
							data.anchor != null && data.behaviourTicks <= 1200
									? data.anchor : pet.blockPosition());
					return control(pet, data);
				}
				// behaviourTicks is 1 on the first tick after setBehaviour, so a path starts at
				// once and repeats every 20 ticks (1, 21, 41…) or whenever navigation ends.
				if (data.behaviourTicks % 20 == 1 || pet.getNavigation().isDone())
					PetMoves.moveTo(pet, data.anchor, 1.1);
				return control(pet, data);
			}
			default -> {
				return release(pet, data);
			}
		}
	}

	/**
	 * Never overrides a running path. A strayed pet heads home; otherwise there is a 1-in-80
	 * chance per tick to pick a random spot up to 10 blocks away and 7 up or down.
	 */
	private static void wander(Animal pet, BlockPos home, boolean strayed) {
		if (!pet.getNavigation().isDone())
			return;
		if (strayed)
			PetMoves.moveTo(pet, home, 1.0);
		else if (pet.getRandom().nextInt(80) == 0) {
			Vec3 target = DefaultRandomPos.getPos(pet, 10, 7);
			if (target != null)
				pet.getNavigation().moveTo(target.x, target.y, target.z, 0.8);
		}
	}

	/**
	 * Bands by distance: over 24 with the owner on the ground, teleport; over 5, path, at 1.4
	 * speed past 10; under 3, stop; between 3 and 5, the current path continues.
	 */
	private static void follow(Animal pet, PetData data, Player owner, ServerLevel level) {
		pet.getLookControl().setLookAt(owner, 10f, pet.getMaxHeadXRot());
		double distance = pet.distanceTo(owner);
		if (distance > 24 && owner.onGround())
			teleportNear(pet, owner, level);
		else if (distance > 5) {
			if (data.behaviourTicks % 10 == 0 || pet.getNavigation().isDone())
				pet.getNavigation().moveTo(owner, distance > 10 ? 1.4 : 1.1);
		} else if (distance < 3)
			pet.getNavigation().stop();
	}

	/** The classic catch-up: up to ten ring offsets around the owner, only onto sturdy ground without collisions. */
	private static void teleportNear(Animal pet, Player owner, ServerLevel level) {
		// Offsets run -3..3 on each axis, and the inner 3x3 is skipped, so the landing is at least
		// 2 blocks away on one axis. After 10 failed tries the pet stays put this tick.
		BlockPos origin = owner.blockPosition();
		for (int attempt = 0; attempt < 10; attempt++) {
			int dx = pet.getRandom().nextIntBetweenInclusive(-3, 3);
			int dz = pet.getRandom().nextIntBetweenInclusive(-3, 3);
			if (Math.abs(dx) < 2 && Math.abs(dz) < 2)
				continue;
			BlockPos target = origin.offset(dx, 0, dz);
			BlockState below = level.getBlockState(target.below());
			Vec3 delta = new Vec3(target.getX() + 0.5 - pet.getX(), target.getY() - pet.getY(),
					target.getZ() + 0.5 - pet.getZ());
			// Needs a sturdy top face below the target and room for the pet's box moved onto it.
			if (below.isFaceSturdy(level, target.below(), Direction.UP)
					&& level.noCollision(pet, pet.getBoundingBox().move(delta))) {
				pet.snapTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5,
						pet.getYRot(), pet.getXRot());
				pet.getNavigation().stop();
				return;
			}
		}
	}

	/**
	 * Priority runs: requested rest, then sleep by behaviour and energy, then potty, then pastimes
	 * for free pets, then water before food. Null means nothing to start.
	 */
	private static @Nullable PetTask chooseTask(Animal pet, PetData data, ServerLevel level) {
		boolean free = data.behaviour == PetBehaviour.IDLE || data.behaviour == PetBehaviour.FOLLOW;

		// restRequested keeps producing a sleep task until something clears it.
		if (data.restRequested)
			return new SleepTask(null);

		// rest comes first
		boolean night = level.isDarkOutside();
		// Idle pets sleep when energy is under 15, or under 60 at night, at their rest spot if one
		// is set, else at a found rest place.
		if (data.behaviour == PetBehaviour.IDLE && (data.energy < 15
				|| (night && data.energy < 60))) { // night is bedtime
			PetTask nap = catTreeNap(pet, data, level);
			if (nap != null)
				return nap;
			return new SleepTask(data.restSpot != null ? data.restSpot : PetWorld.findRestPlace(level, pet));
		}
		// Only when the owner sleeps within 16 blocks; a pet bed is used only if it is also within
		// 12 blocks of the owner.
		if (data.behaviour == PetBehaviour.FOLLOW && ownerAsleepNearby(data, level, pet)) {
			// sleep with the owner, on a pet bed if one is close to them
			BlockPos bed = PetSpecies.usesPetBed(pet)
					? PetWorld.findPetBed(level, pet, FOLLOW_BED_RANGE) : null;
			data.sleepingWithOwner = true;
			return new SleepTask(bed != null && ownerNear(data, level, bed) ? bed : null);
		}
		// A following pet naps only below 10 energy, stricter than idle, and again only on a bed
		// near the owner.
		if (data.behaviour == PetBehaviour.FOLLOW && data.energy < 10) {
			PetTask nap = catTreeNap(pet, data, level);
			if (nap != null)
				return nap;
			BlockPos bed = PetSpecies.usesPetBed(pet)
					? PetWorld.findPetBed(level, pet, FOLLOW_BED_RANGE) : null;
			return new SleepTask(bed != null && ownerNear(data, level, bed) ? bed : null);
		}
		// Staying pets sleep in place, at 15 or at night 50.
		if (data.behaviour == PetBehaviour.STAY && (data.energy < 15
				|| (night && data.energy < 50))) {
			return new SleepTask(null);
		}

		// Pets under orders never go looking but can still have an accident at 100. Both paths
		// return null, so a full bladder blocks every pastime and need search below.
		if (PetSpecies.needsPotty(pet) && data.bladder >= 80f) {
			if (free) {
				PetTask task = pottyTask(pet, data, level);
				if (task != null)
					return task;
			}
			if (data.bladder >= ACCIDENT_LEVEL)
				haveAccident(pet, data, level);
			return null;
		}

		if (!free)
			return null; // pets under orders start no pastimes
		// Perches last 600 to 1799 ticks.
		if (PetSpecies.usesPerch(pet) && data.behaviour == PetBehaviour.IDLE && !night
				&& pet.getRandom().nextInt(PERCH_CHANCE) == 0) {
			BlockPos perch = PetWorld.findPerch(level, pet);
			if (perch != null)
				return new PerchTask(perch, 600 + pet.getRandom().nextInt(1200));
		}
		// a followed owner standing still makes the cat tree likelier
		boolean following = data.behaviour == PetBehaviour.FOLLOW;
		int treeChance = following && ownerSettled(data, level)
				? CAT_TREE_CHANCE_OWNER_SETTLED : CAT_TREE_CHANCE;
		if (PetSpecies.usesCatTree(pet) && pet.getRandom().nextInt(treeChance) == 0) {
			BlockPos tree = PetWorld.findCatTree(level, pet);
			// A following pet takes a cat tree only if its owner is within 12 blocks of it.
			if (tree != null && CatTreeTask.isFree(level, tree)
					&& (!following || ownerNear(data, level, tree)))
				return pet.getRandom().nextInt(3) == 0 // one in three lounges, the rest scratch
						? new CatTreeTask(tree, CatTreeTask.Mode.LOUNGE, 400 + pet.getRandom().nextInt(800))
						: new CatTreeTask(tree, CatTreeTask.Mode.SCRATCH, 0);
		}
		// Grooming lasts 80 to 139 ticks; a following pet grooms only while its owner stands
		// still.
		if (!pet.isBaby() && PetSpecies.groomsItself(pet) && pet.onGround()
				&& pet.getRandom().nextInt(GROOM_CHANCE) == 0
				&& (data.behaviour == PetBehaviour.IDLE || ownerSettled(data, level)))
			return new GroomTask(80 + pet.getRandom().nextInt(60));
		// The playmate may be null when no owned, idle baby of the same class is within 8 blocks.
		if (pet.isBaby() && PetSpecies.playsWithLittermates(pet) && data.energy > 40 && !data.ill
				&& pet.getRandom().nextInt(YOUNG_PLAY_CHANCE) == 0)
			return new YoungPlayTask(findPlaymate(pet, level));
		HabitTask.Habit habit = PetSpecies.habit(pet);
		if (habit != null && data.behaviour == PetBehaviour.IDLE && data.energy > 20
				&& pet.getRandom().nextInt(HABIT_CHANCE) == 0) {
			PetTask task = HabitTask.create(pet, data, level, habit);
			if (task != null)
				return task;
		}

		// A failed thirst search falls through to hunger; the hunger result, found or null, is
		// returned directly.
		boolean trough = PetSpecies.usesTrough(pet);
		// failed finds put their kind on cooldown
		if (data.thirst < SEEK_THRESHOLD) {
			PetTask task = seek(pet, data, level, trough ? SeekKind.WATER_TROUGH : SeekKind.WATER_BOWL);
			// Open water is tried only when the bowl or trough search failed or is cooling down.
			if (task == null && PetSpecies.canDrinkFromWater(pet))
				task = seek(pet, data, level, SeekKind.WATER_SOURCE);
			if (task != null)
				return task;
		}
		if (data.hunger < SEEK_THRESHOLD) {
			PetTask task = seek(pet, data, level, trough ? SeekKind.FOOD_TROUGH : SeekKind.FOOD_BOWL);
			if (task == null && PetSpecies.canGraze(pet))
				task = seek(pet, data, level, SeekKind.GRASS);
			return task;
		}
		return null;
	}

	private static boolean ownerNear(PetData data, ServerLevel level, BlockPos pos) {
		Player owner = Pets.playerIn(level, data.owner);
		return owner != null && owner.distanceToSqr(Vec3.atCenterOf(pos)) < OWNER_NEAR * OWNER_NEAR;
	}

	/**
	 * Counts both being hurt by a mob and hitting one within the last 100 ticks.
	 */
	private static boolean ownerInFight(PetData data, ServerLevel level) {
		Player owner = Pets.playerIn(level, data.owner);
		if (owner == null)
			return false;
		boolean hurt = owner.getLastHurtByMob() != null
				&& owner.tickCount - owner.getLastHurtByMobTimestamp() < DEFEND_WINDOW;
		boolean hit = owner.getLastHurtMob() != null
				&& owner.tickCount - owner.getLastHurtMobTimestamp() < DEFEND_WINDOW;
		return hurt || hit;
	}

	/** An owned goat drops a ram aimed at its owner or the owner's pets. */
	private static void sparePetsFromRam(Animal goat, PetData data, ServerLevel level) {
		// Any living thing other than the goat inside a 2.5-block box around the ram target that
		// is the owner, or an animal with the same owner, cancels the ram and blocks rams for 600
		// ticks.
		Brain<?> brain = goat.getBrain();
		if (!brain.hasMemoryValue(MemoryModuleType.RAM_TARGET))
			return;
		Vec3 target = brain.getMemory(MemoryModuleType.RAM_TARGET).get();
		boolean family = !level.getEntitiesOfClass(LivingEntity.class, AABB.ofSize(target, 2.5, 2.5, 2.5),
				e -> e != goat && (data.owner.equals(e.getUUID())
						|| (e instanceof Animal pet && data.owner.equals(Pets.owner(pet))))).isEmpty();
		if (family) {
			brain.eraseMemory(MemoryModuleType.RAM_TARGET);
			brain.setMemory(MemoryModuleType.RAM_COOLDOWN_TICKS, 600);
		}
	}

	/** True when the pet must not attack the target: its owner or another pet of the same owner. */
	public static boolean sparedByPet(Animal pet, LivingEntity target) {
		PetData data = Pets.data(pet);
		// Always false for unowned pets.
		return data.isOwned() && (data.owner.equals(target.getUUID()) || isFamily(target, data));
	}

	private static boolean isFamily(LivingEntity entity, PetData data) {
		return entity instanceof Animal other && data.owner.equals(Pets.owner(other));
	}

	/** Drops any target or anger aimed at the owner or the owner's other pets. */
	private static void forgiveOwner(Animal pet, PetData data) {
		// A null owner means unowned; nothing to forgive.
		if (data.owner == null)
			return;
		LivingEntity target = pet.getTarget();
		if (target != null && (data.owner.equals(target.getUUID()) || isFamily(target, data)))
			pet.setTarget(null);
		Brain<?> brain = pet.getBrain();
		// Both the vanilla target and the brain's attack memory are checked, since an animal may
		// use either.
		if (brain.hasMemoryValue(MemoryModuleType.ATTACK_TARGET)
				&& (data.owner.equals(brain.getMemory(MemoryModuleType.ATTACK_TARGET).get().getUUID())
						|| isFamily(brain.getMemory(MemoryModuleType.ATTACK_TARGET).get(), data)))
			brain.eraseMemory(MemoryModuleType.ATTACK_TARGET);
		// ANGRY_AT stores a UUID, compared directly with the owner's.
		if (brain.hasMemoryValue(MemoryModuleType.ANGRY_AT)
				&& data.owner.equals(brain.getMemory(MemoryModuleType.ANGRY_AT).get()))
			brain.eraseMemory(MemoryModuleType.ANGRY_AT);
	}

	/**
	 * True when the owner is in this level, sleeping, and within 16 blocks (256 squared).
	 */
	public static boolean ownerAsleepNearby(PetData data, ServerLevel level, Animal animal) {
		Player owner = Pets.playerIn(level, data.owner);
		return owner != null && owner.isSleeping()
				&& owner.distanceToSqr(animal) < 256.0;
	}

	private static boolean ownerSettled(PetData data, ServerLevel level) {
		Player owner = Pets.playerIn(level, data.owner);
		// Settled means horizontal motion under about 0.03 blocks per tick (1e-3 squared).
		return owner != null && owner.getDeltaMovement().horizontalDistanceSqr() < 1e-3;
	}

	private static @Nullable Animal findPlaymate(Animal pet, ServerLevel level) {
		// Only babies of exactly the same class that are owned and have no task qualify; one is
		// picked at random.
		List<Animal> nearby = level.getEntitiesOfClass(Animal.class, pet.getBoundingBox().inflate(PLAYMATE_RANGE),
				other -> other != pet && other.isBaby() && other.getClass() == pet.getClass()
						&& Pets.data(other).isOwned() && Pets.data(other).task == null);
		return nearby.isEmpty() ? null : nearby.get(pet.getRandom().nextInt(nearby.size()));
	}

	private static @Nullable PetTask catTreeNap(Animal pet, PetData data, ServerLevel level) {
		// Only when no rest spot is set and on a coin flip; a null return lets the caller fall
		// back to an ordinary sleep task.
		if (data.restSpot == null && PetSpecies.usesCatTree(pet) && pet.getRandom().nextBoolean()) {
			BlockPos tree = PetWorld.findCatTree(level, pet);
			return tree != null && CatTreeTask.isFree(level, tree)
					? new CatTreeTask(tree, CatTreeTask.Mode.SLEEP, 0) : null;
		}
		return null;
	}

	private static @Nullable PetTask pottyTask(Animal pet, PetData data, ServerLevel level) {
		// Tried in order: litter box, pee pad, an outdoor spot, then waiting at a door; species
		// that do not go outside stop after the indoor options.
		if (PetSpecies.usesLitterBox(pet)) {
			PetTask task = pottySeek(pet, data, level, SeekKind.LITTER_BOX);
			if (task != null)
				return task;
		}
		if (PetSpecies.usesPeePad(pet)) {
			PetTask task = pottySeek(pet, data, level, SeekKind.PEE_PAD);
			if (task != null)
				return task;
		}
		if (!PetSpecies.goesOutside(pet))
			return null;
		PetTask outside = pottySeek(pet, data, level, SeekKind.OUTDOORS);
		if (outside != null)
			return outside;
		BlockPos door = PetWorld.findDoor(level, pet);
		return door != null ? new DoorWaitTask(door) : null;
	}

	private static @Nullable PetTask pottySeek(Animal pet, PetData data, ServerLevel level, SeekKind kind) {
		if (data.seekCooldowns[kind.ordinal()] > 0)
			return null;
		BlockPos target = PetWorld.find(level, pet, kind);
		if (target == null) {
			data.seekCooldowns[kind.ordinal()] = 200; // shorter than other finds: the need is pressing
			return null;
		}
		return new SeekTask(kind, target);
	}

	/** Finds a target of the kind, or puts the kind on cooldown when there is none. */
	private static @Nullable PetTask seek(Animal pet, PetData data, ServerLevel level, SeekKind kind) {
		if (data.seekCooldowns[kind.ordinal()] > 0)
			return null;
		BlockPos target = PetWorld.find(level, pet, kind);
		if (target == null) {
			data.seekCooldowns[kind.ordinal()] = NOTHING_FOUND_COOLDOWN;
			return null;
		}
		return new SeekTask(kind, target);
	}

	// === transitions ===

	public static void startTask(Animal pet, PetData data, ServerLevel level, PetTask task) {
		// Stops the old task first so its stop runs before the new task takes the field.
		stopTask(pet, data, level);
		data.task = task;
		data.activity = task.activity();
	}

	public static void stopTask(Animal pet, PetData data, ServerLevel level) {
		PetTask task = data.task;
		// The field is cleared before stop runs, so a nested stopTask call from inside stop finds
		// no task and does nothing.
		if (task != null) {
			data.task = null;
			task.stop(pet, data, level);
			pet.getNavigation().stop();
		}
	}

	/** With a fuller bladder, half the time a mess (not a puddle) is left where the pet stands. */
	public static void maybeLeaveMessOutside(Animal pet, PetData data, ServerLevel level) {
		BlockPos pos = pet.blockPosition();
		// Nothing happens below 60 bladder, or on a lost coin flip.
		if (data.bladder < 60f || !pet.getRandom().nextBoolean())
			return;
		BlockState mess = ModBlocks.PET_MESS.get().defaultBlockState().setValue(PetMessBlock.PUDDLE, false);
		BlockState current = level.getBlockState(pos);
		// Places only where the current block is replaceable, holds no fluid, and can support the
		// mess.
		if (current.canBeReplaced() && current.getFluidState().isEmpty() && mess.canSurvive(level, pos))
			level.setBlockAndUpdate(pos, mess);
	}

	public static void haveAccident(Animal pet, PetData data, ServerLevel level) {
		// With accidents off, the bladder simply empties with no mess, penalty or message.
		if (!PetServerConfig.get().accidents) {
			data.bladder = 0;
			return;
		}
		BlockPos pos = pet.blockPosition();
		// A coin flip picks a puddle or a mess.
		BlockState mess = ModBlocks.PET_MESS.get().defaultBlockState()
				.setValue(PetMessBlock.PUDDLE, pet.getRandom().nextBoolean());
		BlockState current = level.getBlockState(pos);
		if (current.canBeReplaced() && current.getFluidState().isEmpty() && mess.canSurvive(level, pos))
			level.setBlockAndUpdate(pos, mess);
		data.bladder = 0;
		data.addHygiene(-10);
		data.addMood(-5);
		level.playSound(null, pos, SoundEvents.HONEY_BLOCK_STEP, SoundSource.NEUTRAL, 0.8f, 0.8f);
		Pets.notifyOwner(pet, Component.translatable("vanillapets.message.accident", pet.getDisplayName()));
	}

	public static void setBehaviour(Animal pet, PetData data, ServerLevel level, PetBehaviour behaviour,
			@Nullable BlockPos anchor) {
		// Any running task ends on a behaviour change.
		stopTask(pet, data, level);
		if (data.behaviour == PetBehaviour.STAY && behaviour != PetBehaviour.STAY) {
			PetMoves.setStayingPose(pet, false);
		}
		data.behaviour = behaviour;
		// Resetting behaviourTicks restarts GO_THERE's 1200-tick limit and its repath timing.
		data.behaviourTicks = 0;
		data.anchor = anchor;
		// Idle pets take their current spot as home; any other behaviour drops the vanilla home
		// restriction.
		if (behaviour == PetBehaviour.IDLE)
			data.home = pet.blockPosition();
		else if (pet.hasHome())
			pet.clearHome(); // the home range only applies while idle
		// STAY without an anchor anchors where the pet stands; tamables also get the staying pose
		// right away.
		if (behaviour == PetBehaviour.STAY) {
			if (data.anchor == null)
				data.anchor = pet.blockPosition();
			if (pet instanceof TamableAnimal) {
				PetMoves.setStayingPose(pet, true);
			}
		}
		pet.getNavigation().stop();
		sync(pet, data);
	}

	/** Applies an owner command to the pet. */
	public static void applyCommand(Animal pet, ServerLevel level, PetCommand command, BlockPos pos) {
		PetData data = Pets.data(pet);
		switch (command) {
			case IDLE -> setBehaviour(pet, data, level, PetBehaviour.IDLE, null);
			case FOLLOW -> setBehaviour(pet, data, level, PetBehaviour.FOLLOW, null);
			case STAY -> setBehaviour(pet, data, level, PetBehaviour.STAY, null);
			case GO_THERE -> setBehaviour(pet, data, level, PetBehaviour.GO_THERE, pos);
			case REST_NOW -> {
				startTask(pet, data, level, new SleepTask(null));
				// Set after startTask, whose stop of an old sleep task clears it; restRequested also
				// keeps chooseTask returning a sleep task.
				data.restRequested = true;
			}
			case WAKE_UP -> {
				if (data.task instanceof SleepTask) // only a sleeping pet is woken
					stopTask(pet, data, level);
			}
			case SET_REST_SPOT -> {
				// Setting a rest spot also moves an idle pet's home there.
				data.restSpot = pos;
				if (data.behaviour == PetBehaviour.IDLE)
					data.home = pos;
			}
			case CLEAR_REST_SPOT -> data.restSpot = null;
			case TRICK -> TrickTask.ask(pet, data, level);
			default -> {
			}
		}
		// Every command, even one that changes nothing, is synced.
		sync(pet, data);
	}

	/** The thrown-toy trigger: the first eligible pet nearby, by play style and then distance, goes for it. */
	public static void onToyThrown(ServerPlayer player, ItemEntity toy, ToyItem.Kind kind) {
		// Sort key: for yarn, cat-style pets get -1 and come first; otherwise the play style's
		// ordinal decides, and ties go to the nearest pet.
		ServerLevel level = player.level();
		List<Animal> pets = Pets.nearbyPets(level, player, TOY_RANGE);
		pets.sort(Comparator.comparingInt((Animal pet) -> {
			PetSpecies.PlayStyle style = PetSpecies.playStyle(pet);
			return kind == ToyItem.Kind.YARN && style == PetSpecies.PlayStyle.CAT
					? -1 : style.ordinal(); // yarn: cats come first
		}).thenComparingDouble(pet -> pet.distanceToSqr(player)));
		// Only one pet goes: the first that can play and whose style gives a task. Birds with a
		// ball, or chase and bird styles with yarn, get null and the next pet is tried.
		for (Animal pet : pets) {
			PetData data = Pets.data(pet);
			if (!canPlay(pet, data))
				continue;
			PetSpecies.PlayStyle style = PetSpecies.playStyle(pet);
			PetTask task = switch (kind) {
				case BALL -> switch (style) {
					case FETCH -> new FetchTask(toy);
					case CAT -> pet.getRandom().nextBoolean() ? new FetchTask(toy)
							: new ChaseTask(toy); // cats fetch only sometimes
					case CHASE -> new ChaseTask(toy);
					case BIRD -> null; // birds ignore balls
				};
				case YARN -> style == PetSpecies.PlayStyle.CAT || style == PetSpecies.PlayStyle.FETCH
						? new ChaseTask(toy) : null;
			};
			if (task != null) {
				startTask(pet, data, level, task);
				return;
			}
		}
	}

	/** The wand trigger: cats and birds nearby come to play. Returns how many came. */
	public static int onFeatherWand(ServerPlayer player) {
		ServerLevel level = player.level();
		int count = 0;
		for (Animal pet : Pets.nearbyPets(level, player, WAND_RANGE)) {
			PetData data = Pets.data(pet);
			PetSpecies.PlayStyle style = PetSpecies.playStyle(pet);
			if ((style == PetSpecies.PlayStyle.CAT || style == PetSpecies.PlayStyle.BIRD) && canPlay(pet, data)) {
				startTask(pet, data, level, new PlayTask(player));
				count++;
			}
		}
		return count;
	}

	/** Staying, sent, tired, ill, busy, leashed or ridden pets don't play. */
	private static boolean canPlay(Animal pet, PetData data) {
		// Energy must be at least 10; a running task blocks play unless it allows interruption.
		return data.behaviour != PetBehaviour.STAY && data.behaviour != PetBehaviour.GO_THERE
				&& data.energy >= 10f && !data.ill
				&& (data.task == null || data.task.interruptibleByPlay())
				&& !pet.isLeashed() && !pet.isVehicle(); // not on a leash, not carrying a rider
	}
}
