package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.block.BowlBlock;
import com.gallevan.vanillapets.block.BowlFood;
import com.gallevan.vanillapets.block.FoodBowlBlock;
import com.gallevan.vanillapets.block.LitterBoxBlock;
import com.gallevan.vanillapets.block.PeePadBlock;
import com.gallevan.vanillapets.block.TroughBlock;
import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetMoves;
import com.gallevan.vanillapets.pet.PetSpecies;
import com.gallevan.vanillapets.pet.PetWorld;
import com.gallevan.vanillapets.pet.SeekKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Walks to a target, then uses it — eating, drinking or going to the toilet. Revalidates the target as it goes
 * and sets a cooldown for this kind of seek on failure.
 */
public class SeekTask implements PetTask {
    /** Give up after this many ticks (~30s). */
    private static final int TIMEOUT = 600;
    /** Cooldown set on this kind of seek after a failure. */
    private static final int FAILED_COOLDOWN = 1200;
    /**
     * How long an arrived pet tries to step closer to a bowl or trough before using it from where it stands.
     */
    private static final int STEP_IN_TICKS = 15;
    /**
     * Failed path attempts tolerated before {@link #fail} fires.
     */
    private static final int GIVE_UP_UNREACHABLE = 3;

    // Stand-on targets — a litter box, a pee pad — have to be stood on near their centre.
    private static final int STAND_ON_STEP_IN_TICKS = 30;
    /**
     * Compared squared, 0.0625, against the horizontal offset from the block centre.
     */
    private static final double STAND_ON_CENTER = 0.25;

    private final SeekKind kind;
    private final BlockPos target;
    /**
     * Counts the whole task: walking, stepping in, acting and covering all share the 600-tick
     * TIMEOUT.
     */
    private int ticks;
    /** -1 while walking to it, {@code >= 0} once at it. */
    private int actTicks = -1;
    /** -1 until covering starts after using the litter box; then ticks spent covering. */
    private int coverTicks = -1;
    /**
     * Ticks spent stepping closer onto the target after arriving (see {@link #STEP_IN_TICKS}).
     */
    private int stepTicks;
    /** Failed path attempts this trip, for the {@link #GIVE_UP_UNREACHABLE} patience. */
    private int unreachable;

    public SeekTask(SeekKind kind, BlockPos target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean tick(Animal pet, PetData data, ServerLevel level) {
        ticks++;
        // Revalidated every tick. Whether the cause is timeout or a target that is gone or no
        // longer valid, it goes through fail(), which sets this kind's cooldown.
        if (ticks > TIMEOUT || !PetWorld.isStillValid(level, target, kind)) {
            fail(pet, data, level);
            return false;
        }
        if (actTicks < 0) {
            if (!PetMoves.isNear(pet, target, 0.8)) {
                // Still walking: repath every second or when idle, giving up after repeated failed attempts.
                if (ticks % 20 == 1 || pet.getNavigation().isDone()) {
                    // Failed attempts are counted only on repath ticks and are never reset by a
                    // later success. The third failure in one trip gives up.
                    if (!PetMoves.moveTo(pet, target, 1.0) && ++unreachable >= GIVE_UP_UNREACHABLE) {
                        fail(pet, data, level);
                        return false;
                    }
                }
                return true;
            }
            pet.getNavigation().stop();
            // Arrived near a bowl but not close enough yet: step right up to it.
            if (isBowl() && stepTicks < STEP_IN_TICKS && !PetMoves.isNear(pet, target, -0.05)) {
                stepTicks++;
                // Keeps the pet's own Y, so the step is horizontal only.
                pet.getMoveControl().setWantedPosition(target.getX() + 0.5, pet.getY(), target.getZ() + 0.5, 0.6);
                return true;
            }
            // Same for a trough, until the pet touches its collision shape.
            if (isTrough() && stepTicks < STEP_IN_TICKS && !isAtTrough(pet, level)) {
                stepTicks++;
                pet.getMoveControl().setWantedPosition(target.getX() + 0.5, pet.getY(), target.getZ() + 0.5, 0.6);
                return true;
            }
            // Stand-on targets: walk onto the centre of the block before acting.
            if (standsOn() && stepTicks < STAND_ON_STEP_IN_TICKS && !isStandingOn(pet)) {
                stepTicks++;
                pet.getMoveControl().setWantedPosition(target.getX() + 0.5, pet.getY(), target.getZ() + 0.5, 0.8);
                return true;
            }
            // The arrival tick does no acting, so it does not count toward useDuration().
            actTicks = 0; // arrived: acts from the next tick
            return true;
        }
        if (!standsOn() && kind != SeekKind.OUTDOORS) {
            // At it, looking at it. (A stand-on target is underfoot.)
            pet.getLookControl().setLookAt(target.getX() + 0.5, target.getY() + (isTrough() ? 0.5 : 0.25), target.getZ() + 0.5);
        }
        // Turn to face the target on the first act tick; frogs keep facing it throughout.
        if ((actTicks == 0 || pet instanceof Frog) && !standsOn() && kind != SeekKind.OUTDOORS) {
            PetMoves.face(pet, target);
        }
        // Covering after using the litter box.
        if (coverTicks >= 0) {
            // Covering runs 30 ticks and ends the task on the 30th. finish() has already applied
            // its effects.
            return ++coverTicks < 30;
        }
        actTicks++;
        // Every 10 ticks: 4 times in a 40-tick use, 6 in a 60-tick litter use.
        if (actTicks % 10 == 0) feedback(pet, level);
        if (actTicks >= useDuration()) {
            // Runs exactly once, on the tick actTicks reaches useDuration().
            finish(pet, data, level);
            // After using the litter box, stay a moment longer to cover it.
            if (kind == SeekKind.LITTER_BOX
                    && data.reaction == PetActivity.DIGGING && data.reactionTicks > 0) {
                // Covering follows only when finish() left a live DIGGING reaction, which a
                // successful litter box use sets.
                coverTicks = 0;
                return true;
            }
            return false;
        }
        return true;
    }

    private boolean isBowl() {
        return kind == SeekKind.FOOD_BOWL || kind == SeekKind.WATER_BOWL;
    }

    private boolean isTrough() {
        return kind == SeekKind.FOOD_TROUGH || kind == SeekKind.WATER_TROUGH;
    }

    /** Whether the pet's body touches the trough block's collision shape. */
    private boolean isAtTrough(Animal pet, ServerLevel level) {
        VoxelShape shape = level.getBlockState(target).getCollisionShape(level, target);
        // An empty shape counts as touching, so step-in ends immediately.
        if (shape.isEmpty()) return true; // no shape to touch
        // The box is widened by 0.2 horizontally only, and the shape's local bounds are moved to
        // the block's world position. Only the shape's outer box is tested, not its exact outline.
        return pet.getBoundingBox().inflate(0.2, 0, 0.2).intersects(shape.bounds().move(target));
    }

    /** Whether this target has to be stood on — a pee pad or a litter box. */
    private boolean standsOn() {
        return kind == SeekKind.LITTER_BOX || kind == SeekKind.PEE_PAD;
    }

    /** Whether the pet is near the centre of the stand-on block and at its level. */
    private boolean isStandingOn(Animal pet) {
        double dx = pet.getX() - (target.getX() + 0.5);
        double dz = pet.getZ() - (target.getZ() + 0.5);
        // The pet's feet must be within the block's own cell, from its base up to half a block
        // above it.
        return dx * dx + dz * dz < STAND_ON_CENTER * STAND_ON_CENTER
                && pet.getY() >= target.getY() && pet.getY() < target.getY() + 0.5;
    }

    /** Using the litter takes longer than any other seek. */
    private int useDuration() {
        // 60 ticks for the litter box, 40 for everything else.
        return kind.activity() == PetActivity.USING_LITTER ? 60 : 40;
    }

    private void feedback(Animal pet, ServerLevel level) {
        switch (kind) {
            case FOOD_BOWL, FOOD_TROUGH, GRASS -> {
                // Frogs flick their tongue and swallow; everyone else gets the generic eating sound.
                if (pet instanceof Frog) {
                    level.playSound(null, pet.blockPosition(), SoundEvents.FROG_TONGUE, SoundSource.NEUTRAL, 0.6f, 1.0f);
                    level.playSound(null, pet.blockPosition(), SoundEvents.FROG_EAT, SoundSource.NEUTRAL, 0.6f, 1.0f);
                } else {
                    level.playSound(null, pet.blockPosition(), SoundEvents.GENERIC_EAT.value(), SoundSource.NEUTRAL,
                            0.5f, 1.0f + (pet.getRandom().nextFloat() - 0.5f) * 0.3f);
                }
            }
            case WATER_BOWL, WATER_TROUGH, WATER_SOURCE -> {
                level.playSound(null, pet.blockPosition(), SoundEvents.GENERIC_DRINK.value(), SoundSource.NEUTRAL, 0.5f, 1.2f);
                // Splashes at the water surface.
                double surface = kind == SeekKind.WATER_TROUGH ? 0.6 : 0.4;
                level.sendParticles(ParticleTypes.SPLASH,
                        target.getX() + 0.5, target.getY() + surface, target.getZ() + 0.5, 3, 0.15, 0.05, 0.15, 0);
            }
            case LITTER_BOX -> {
                level.playSound(null, target, SoundEvents.SAND_STEP, SoundSource.NEUTRAL, 0.4f, 1.0f);
            }
            case PEE_PAD -> {
                level.playSound(null, target, SoundEvents.WOOL_STEP, SoundSource.NEUTRAL, 0.3f, 1.2f);
            }
            case OUTDOORS -> {
                level.playSound(null, target, SoundEvents.GRASS_STEP, SoundSource.NEUTRAL, 0.4f, 1.0f);
            }
        }
    }

    private void finish(Animal pet, PetData data, ServerLevel level) {
        switch (kind) {
            case FOOD_BOWL -> {
                // Note which food is in the bowl before a serving is taken.
                BowlFood food = FoodBowlBlock.foodIn(level.getBlockState(target));
                if (BowlBlock.takeServing(level, target, BowlBlock.Kind.FOOD)) {
                    data.addHunger(35);
                    data.addMood(3);
                    data.addBladder(8);
                    // Its favourite kibble gives a mood bonus and hearts.
                    if (food != null && food == PetSpecies.favouriteKibble(pet)) {
                        data.addMood(5);
                        level.sendParticles(ParticleTypes.HEART,
                                pet.getX(), pet.getEyeY() + 0.3, pet.getZ(), 2, 0.2, 0.1, 0.2, 0);
                    }
                }
            }
            case FOOD_TROUGH -> {
                if (TroughBlock.takeServing(level, target, TroughBlock.Kind.FEED)) {
                    data.addHunger(35);
                    data.addMood(3);
                    data.addBladder(8);
                }
            }
            case GRASS -> {
                level.levelEvent(2014, target, Block.getId(Blocks.GRASS_BLOCK.defaultBlockState()));
                data.addHunger(30);
                data.addBladder(6);
            }
            case WATER_BOWL -> {
                if (BowlBlock.takeServing(level, target, BowlBlock.Kind.WATER)) {
                    data.addThirst(40);
                    data.addBladder(12);
                }
            }
            case WATER_TROUGH -> {
                if (TroughBlock.takeServing(level, target, TroughBlock.Kind.WATER)) {
                    data.addThirst(40);
                    data.addBladder(12);
                }
            }
            case WATER_SOURCE -> {
                // Nothing is taken from an open source.
                data.addThirst(40);
                data.addBladder(10);
            }
            case LITTER_BOX -> {
                if (LitterBoxBlock.use(level, target)) {
                    // The bladder is emptied outright rather than reduced.
                    data.bladder = 0;
                    data.addMood(2);
                    data.react(PetActivity.DIGGING, PetBrain.DIG_TICKS);
                } else {
                    // The box couldn't be used: the pet has an accident instead.
                    PetBrain.haveAccident(pet, data, level);
                }
            }
            case PEE_PAD -> {
                if (PeePadBlock.use(level, target)) {
                    data.bladder = 0;
                    data.addMood(2);
                } else {
                    // The pad couldn't be used: the pet has an accident instead.
                    PetBrain.haveAccident(pet, data, level);
                }
            }
            case OUTDOORS -> {
                // Runs before the bladder is zeroed, so it still sees the pet's full data.
                PetBrain.maybeLeaveMessOutside(pet, data, level);
                data.bladder = 0;
                data.addMood(4);
                data.react(PetActivity.DIGGING, PetBrain.DIG_TICKS);
            }
        }
    }

    private void fail(Animal pet, PetData data, ServerLevel level) {
        // Indexed by ordinal, so seekCooldowns needs one slot per SeekKind.
        data.seekCooldowns[kind.ordinal()] = FAILED_COOLDOWN;
        // A pet that badly needed the litter box and couldn't use it has an accident.
        if (kind == SeekKind.LITTER_BOX && data.bladder >= 90) {
            PetBrain.haveAccident(pet, data, level);
        }
    }

    @Override
    public PetActivity activity() {
        // Covering after using the litter box shows as digging.
        return coverTicks >= 0 ? PetActivity.DIGGING : kind.activity();
    }
}
