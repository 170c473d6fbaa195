package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetMoves;
import com.gallevan.vanillapets.pet.PetWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A species habit: a small recurring behaviour such as rooting in soil, soaking in lava, hovering over the owner
 * or swimming laps.
 */
public class HabitTask implements PetTask {
    /**
     * Walking ticks allowed before the habit is dropped: 300 ticks is 15 seconds at 20 ticks per
     * second. Only the walk counts, so time spent doing the habit is not limited by this.
     */
    private static final int TRAVEL_TIMEOUT = 300;
    /** How far a habit looks for its target. */
    private static final int RANGE = 10;

    /** One habit, with the activity it shows and how long it lasts. */
    public enum Habit {
        WARM_IN_LAVA(PetActivity.WARMING, 200),
        ROOT(PetActivity.ROOTING, 80),
        HOVER_OVER_OWNER(PetActivity.HOVERING, 240),
        SWIM_LAPS(PetActivity.SWIMMING, 240);

        private final PetActivity activity;
        /**
         * Ticks of actual doing, counted from arrival. For example, ROOT lasts 80 ticks, which is
         * 4 seconds.
         */
        private final int duration;

        Habit(PetActivity activity, int duration) {
            this.activity = activity;
            this.duration = duration;
        }
    }

    private final Habit habit;
    /** Where the activity happens — the lava to soak in or the soil to root in; null for the owner/water ones. */
    private @Nullable BlockPos target;
    private int travelTicks;
    /** -1 while walking to it, {@code >= 0} once there. */
    private int doingTicks = -1;

    private HabitTask(Habit habit, @Nullable BlockPos target) {
        this.habit = habit;
        this.target = target;
    }

    /** The task for this habit right now, or null if it can't be done here (no lava to warm in, etc). */
    public static @Nullable HabitTask create(Animal pet, PetData data, ServerLevel level, Habit habit) {
        return switch (habit) {
            case WARM_IN_LAVA -> {
                // The pet's own block becomes the target, and doingTicks starts at 0. This skips
                // the walk, and activity() reports WARMING at once.
                if (pet.isInLava()) { // already in it: straight to soaking
                    HabitTask task = new HabitTask(habit, pet.blockPosition());
                    task.doingTicks = 0;
                    yield task;
                }
                // Only lava source blocks qualify, not flowing lava. Any position is accepted.
                BlockPos lava = PetWorld.findNearest(level, pet.blockPosition(), RANGE,
                        state -> state.getFluidState().is(FluidTags.LAVA) && state.getFluidState().isSource(),
                        pos -> true);
                yield lava == null ? null : new HabitTask(habit, lava);
            }
            case ROOT -> {
                // The soil must have air directly above it. Soil under a block or a plant is
                // passed over.
                BlockPos soil = PetWorld.findNearest(level, pet.blockPosition(), RANGE,
                        state -> (state.is(BlockTags.DIRT) || state.is(BlockTags.NYLIUM) || state.is(Blocks.SOUL_SOIL)),
                        pos -> level.getBlockState(pos.above()).isAir());
                yield soil == null ? null : new HabitTask(habit, soil);
            }
            case HOVER_OVER_OWNER -> {
                Player owner = data.owner == null ? null : level.getPlayerByUUID(data.owner);
                // Squared distances: 32 * 32 = 1024 means within 32 blocks. hover() keeps going
                // out to 40 blocks, so a little drift right after starting does not end it. A pet
                // carrying a rider never starts.
                yield owner != null && owner.distanceToSqr(pet) < 32 * 32 && !pet.isVehicle()
                        ? new HabitTask(habit, null) : null;
            }
            case SWIM_LAPS -> pet.isInWater() ? new HabitTask(habit, null) : null;
        };
    }

    @Override
    public boolean tick(Animal pet, PetData data, ServerLevel level) {
        return switch (habit) {
            case WARM_IN_LAVA, ROOT -> visit(pet, data, level);
            case HOVER_OVER_OWNER -> hover(pet, data, level);
            case SWIM_LAPS -> swim(pet, data, level);
        };
    }

    /** Walk over, then stay there for the habit's duration. */
    private boolean visit(Animal pet, PetData data, ServerLevel level) {
        BlockPos pos = target;
        if (pos == null) return false;
        if (doingTicks < 0) {
            // In lava, being in any lava counts as arrival, even outside the target block. For
            // soil, the pet has to be within 0.6 of the block.
            boolean arrived = habit == Habit.WARM_IN_LAVA ? pet.isInLava() : PetMoves.isNear(pet, pos, 0.6);
            if (arrived) {
                doingTicks = 0;
                pet.getNavigation().stop();
            } else if (++travelTicks > TRAVEL_TIMEOUT) {
                return false;
            } else {
                // Repaths on walking ticks 1, 21, 41 and so on, or whenever navigation has gone
                // idle.
                if (travelTicks % 20 == 1 || pet.getNavigation().isDone()) PetMoves.moveTo(pet, pos, 1.0);
            }
            return true;
        }
        // Arrival set doingTicks to 0, so the first doing tick is 1. The habit ends on tick
        // `duration`.
        doingTicks++;
        if (habit == Habit.ROOT) {
            // Looks down at the spot, showering loose soil.
            pet.getLookControl().setLookAt(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
            // Every 10 ticks, so an 80-tick ROOT shows 8 showers of the soil block's own particles
            // and hit sound.
            if (doingTicks % 10 == 0) {
                BlockState soil = level.getBlockState(pos);
                level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, soil),
                        pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 6, 0.25, 0.05, 0.25, 0.05);
                level.playSound(null, pos, soil.getSoundType().getHitSound(), SoundSource.NEUTRAL, 0.6f, 0.8f);
            }
        } else if (doingTicks % 40 == 0) {
            pet.playAmbientSound(); // an occasional sound while soaking in the lava
        }
        // Mood is added only after the full duration. Timing out or losing the target gives
        // nothing.
        if (doingTicks >= habit.duration) {
            data.addMood(8);
            return false;
        }
        return true;
    }

    /** Park five blocks over the owner, swaying gently, for the habit's duration. */
    private boolean hover(Animal pet, PetData data, ServerLevel level) {
        Player owner = data.owner == null ? null : level.getPlayerByUUID(data.owner);
        // The 40-block limit is looser than the 32 blocks create() requires, so the hover survives
        // small gaps. A rider ends it.
        if (owner == null || owner.distanceToSqr(pet) > 40 * 40 || pet.isVehicle()) return false;
        doingTicks++;
        // doingTicks starts at -1 here, so the first tick uses 0. The height sways between 4.5 and
        // 5.5 blocks over the owner, with a period of about 126 ticks (2π / 0.05).
        double bob = 5.0 + Math.sin(doingTicks * 0.05) * 0.5;
        Vec3 spot = owner.position().add(0, bob, 0);
        pet.getMoveControl().setWantedPosition(spot.x, spot.y, spot.z, 0.6);
        pet.getLookControl().setLookAt(owner);
        if (doingTicks % 60 == 0) {
            level.sendParticles(ParticleTypes.HEART, pet.getX(), pet.getY() + pet.getBbHeight(), pet.getZ(),
                    1, 0.5, 0.2, 0.5, 0);
        }
        if (doingTicks >= habit.duration) {
            data.addMood(10);
            return false;
        }
        return true;
    }

    /** Swim laps: drift between random nearby points while in water. */
    private boolean swim(Animal pet, PetData data, ServerLevel level) {
        // Leaving the water ends the laps early, with no mood.
        if (!pet.isInWater()) return false;
        doingTicks++;
        // A fresh random point every few seconds keeps the laps lazy and unpredictable.
        if (pet.getNavigation().isDone() || doingTicks % 60 == 1) {
            // Picks a spot up to 8 blocks away horizontally and 4 vertically. If it returns null,
            // the current path is kept.
            Vec3 next = DefaultRandomPos.getPos(pet, 8, 4);
            if (next != null) pet.getNavigation().moveTo(next.x, next.y, next.z, 1.3);
        }
        if (doingTicks % 30 == 0) {
            // A few bubbles around the pet.
            level.sendParticles(ParticleTypes.BUBBLE, pet.getX(), pet.getY() + 0.3, pet.getZ(),
                    4, 0.3, 0.2, 0.3, 0.02);
            level.playSound(null, pet.blockPosition(), SoundEvents.BUBBLE_COLUMN_UPWARDS_AMBIENT,
                    SoundSource.NEUTRAL, 0.4f, 1.2f);
        }
        if (doingTicks >= habit.duration) {
            data.addMood(8);
            return false;
        }
        return true;
    }

    /**
     * HOVER_OVER_OWNER and SWIM_LAPS also start at -1 but never walk, so they show their own
     * activity from the first tick.
     */
    @Override
    public PetActivity activity() {
        // While still walking over, report as wandering; the habit's own activity shows once it settles in.
        return doingTicks < 0 && habit != Habit.HOVER_OVER_OWNER && habit != Habit.SWIM_LAPS
                ? PetActivity.WANDERING : habit.activity;
    }
}
