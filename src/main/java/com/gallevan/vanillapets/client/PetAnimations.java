package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetHolder;
import com.gallevan.vanillapets.pet.PetSpecies;
import com.gallevan.vanillapets.pet.PetStats;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.armadillo.Armadillo;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.feline.Ocelot;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.animal.wolf.Wolf;

/**
 * Whole-model pet animations.
 *
 * <p>{@link #extract} reads each pet's {@link com.gallevan.vanillapets.pet.PetActivity} from its
 * synced stats and publishes it to its {@link PetRenderState}, with transition blending: the
 * shown animation eases in when it starts and eases out when it stops, so nothing snaps.
 * {@link #apply} then moves, tilts and scales the whole model for the shown animation, unless
 * the species animates it through its parts in {@link PetPartAnimations}.
 */
public final class PetAnimations {
    /** Per-entity blend state; weak-keyed so it cannot leak with the entity. */
    private static final class Blend {
        /**
         * Animation currently on screen; it only changes once value has faded to zero.
         */
        PetActivity shown = PetActivity.NONE;
        float value;
        float startAge;
        /**
         * NaN means no frame has been seen yet, so the first frame counts as one tick.
         */
        float lastAge = Float.NaN;
    }

    private static final Map<LivingEntity, Blend> BLENDS = new WeakHashMap<>();

    /** Fade in/out speed, as fraction of full strength per game tick. */
    private static final float BLEND_PER_TICK = 0.15f;

    /** Warm-up before a trick's motion starts, in ticks (render age). */
    private static final float TRICK_DELAY = 2.0f;
    /** Trick motion phase lengths, in ticks. */
    private static final float SPIN_TICKS = 24.0f;
    /**
     * Roll sequence: 12 ticks to the back, ROLL_HOLD ticks wobbling, 12 ticks back upright. That
     * is 38 ticks after the 2-tick delay.
     */
    private static final float ROLL_TICKS = 12.0f;
    private static final float ROLL_HOLD = 14.0f;

    private PetAnimations() {
    }

    /* ------------------------------------------------------------- extract */

    /**
     * Publishes an owned pet's current animation, its blend strength and the time since it
     * started to the render state; anything else gets no animation.
     */
    public static void extract(LivingEntity entity, LivingEntityRenderState state) {
        // Every render state passed in must implement PetRenderState, or this cast throws.
        PetRenderState pet = (PetRenderState) state;

        // Only owned animals animate. Every Animal is expected to implement PetHolder.
        if (entity instanceof Animal animal && ((PetHolder) animal).vanillapets$getOwner() != null) {
            PetActivity target = animated(PetStats.unpack(((PetHolder) animal).vanillapets$getSyncedStats()).activity());
            // Stationary activities are not shown while the pet is still walking.
            if (isStationary(target) && entity.walkAnimation.speed() > 0.1f) {
                target = PetActivity.NONE;
            }

            // Fade in/out of the animation; a new animation only starts once the old one has faded out.
            Blend blend = BLENDS.computeIfAbsent(entity, key -> new Blend());
            // Ticks since the previous frame, clamped to 0..5 so a long pause cannot jump the
            // blend and a smaller age cannot reverse it. At 0.15 per tick a fade-in takes about
            // 6.7 ticks. A fade-out at 0.225 per tick takes about 4.4 ticks.
            float delta = Float.isNaN(blend.lastAge) ? 1.0f : Mth.clamp(state.ageInTicks - blend.lastAge, 0.0f, 5.0f);
            blend.lastAge = state.ageInTicks;
            if (blend.shown == target) {
                blend.value = Math.min(1.0f, blend.value + delta * BLEND_PER_TICK);
            } else {
                blend.value = Math.max(0.0f, blend.value - delta * BLEND_PER_TICK * 1.5f);
                // Math.max lands exactly on 0, so this comparison is reached. The new animation
                // then fades in from 0 on later frames.
                if (blend.value == 0.0f) {
                    blend.shown = target;
                    // Animation time restarts here, so tricks count from the switch and not from
                    // when the activity was requested.
                    blend.startAge = state.ageInTicks;
                }
            }

            // Flags and mask are recomputed every frame, so growing up or leaving the water takes
            // effect at once.
            pet.vanillapets$set(blend.shown, blend.value, hasOwnPose(animal), partMask(animal));
            pet.vanillapets$setAnimationTime(state.ageInTicks - blend.startAge);
            return;
        }
        // Every path writes the state, so nothing from an earlier pet remains on it.
        pet.vanillapets$set(PetActivity.NONE, 0.0f, false, 0L);
    }

    /** What {@code activity} contributes to the look — everything not named here shows no animation. */
    private static PetActivity animated(PetActivity activity) {
        // Activities missing from this list map to NONE and therefore fade out any current
        // animation.
        return switch (activity) {
            case SLEEPING, EATING, DRINKING, GRAZING, USING_LITTER, PLAYING, HAPPY,
                    SHAKING, FETCHING, CHASING, WALKING, DIGGING, WAITING_AT_DOOR, SETTLING,
                    SCRATCHING, GROOMING, TRICK_SPIN, TRICK_SHAKE_PAW, TRICK_ROLL_OVER, TRICK_BEG -> activity;
            default -> PetActivity.NONE;
        };
    }

    /** Activities that are done standing still. */
    private static boolean isStationary(PetActivity activity) {
        // These are replaced by NONE while the walk animation speed is above 0.1.
        return activity == PetActivity.EATING || activity == PetActivity.DRINKING
                || activity == PetActivity.GRAZING || activity == PetActivity.USING_LITTER
                || activity == PetActivity.SLEEPING || activity == PetActivity.SCRATCHING
                || activity == PetActivity.GROOMING;
    }

    /** True when the pet can sit, is a bee, swims or is off the ground. */
    private static boolean hasOwnPose(Animal animal) {
        // Used by SLEEPING to skip lowering the body.
        return PetSpecies.canSit(animal)
                || animal instanceof Bee
                || animal.isInWater()
                || !animal.onGround();
    }

    /**
     * Bit mask (by ordinal) of the activities that this species animates through its model
     * parts instead of the whole-model motions in {@link #apply}.
     */
    private static long partMask(Animal animal) {
        // Babies have no part-animated tricks.
        long mask = 0;
        // Babies get no trick bits, so their tricks use the whole-model motions in trick().
        if (!animal.isBaby()) {
            if (animal instanceof Wolf) {
                mask = mask(PetActivity.TRICK_SHAKE_PAW, PetActivity.TRICK_BEG);
            } else if (animal instanceof Fox) {
                mask = mask(PetActivity.TRICK_SHAKE_PAW);
            }
        }
        // Only the first matching branch adds bits, so a species matching two branches takes the
        // earlier one.
        if (animal instanceof Wolf) {
            mask |= mask(PetActivity.EATING, PetActivity.DRINKING, PetActivity.GRAZING,
                    PetActivity.USING_LITTER, PetActivity.PLAYING, PetActivity.SHAKING,
                    PetActivity.GROOMING);
        } else if (animal instanceof Cat || animal instanceof Ocelot) {
            mask |= mask(PetActivity.EATING, PetActivity.DRINKING, PetActivity.GRAZING,
                    PetActivity.USING_LITTER, PetActivity.PLAYING, PetActivity.HAPPY,
                    PetActivity.GROOMING);
        } else if (animal instanceof Fox) {
            mask |= mask(PetActivity.EATING, PetActivity.DRINKING, PetActivity.GRAZING,
                    PetActivity.USING_LITTER, PetActivity.PLAYING);
        } else if (animal instanceof Parrot) {
            mask |= mask(PetActivity.EATING, PetActivity.DRINKING, PetActivity.GRAZING,
                    PetActivity.PLAYING, PetActivity.SLEEPING);
        } else if (PetPartAnimations.liesDown(animal)) {
            mask |= mask(PetActivity.SLEEPING, PetActivity.EATING, PetActivity.DRINKING,
                    PetActivity.GRAZING, PetActivity.HAPPY);
        } else if (animal instanceof Chicken || animal instanceof Rabbit) {
            mask |= mask(PetActivity.SLEEPING, PetActivity.EATING,
                    PetActivity.DRINKING, PetActivity.GRAZING);
        } else if (animal instanceof Camel) {
            mask |= mask(PetActivity.EATING, PetActivity.DRINKING, PetActivity.GRAZING);
        } else if (animal instanceof Turtle || animal instanceof Frog
                || animal instanceof Axolotl || animal instanceof Bee
                || animal instanceof Sniffer || animal instanceof Armadillo) {
            mask |= mask(PetActivity.SLEEPING, PetActivity.EATING,
                    PetActivity.DRINKING, PetActivity.GRAZING);
        }
        return mask;
    }

    /**
     * One bit per ordinal. Java masks the shift to 6 bits, so an activity with ordinal 64 or more
     * would share a bit with a lower one.
     */
    private static long mask(PetActivity... activities) {
        long mask = 0;
        for (PetActivity activity : activities) {
            mask |= 1L << activity.ordinal();
        }
        return mask;
    }

    /* --------------------------------------------------------------- apply */

    /** Applies the given state's animation to the current pose. */
    public static void apply(LivingEntityRenderState state, PoseStack pose) {
        PetRenderState pet = (PetRenderState) state;
        float blend = pet.vanillapets$getBlend();
        PetActivity animation = pet.vanillapets$getAnimation();
        // Nothing is posed at zero blend, so a fully faded animation costs nothing.
        if (blend <= 0.0f || animation == PetActivity.NONE) {
            return;
        }

        // The part animation does the main work; only a few whole-model motions are added here.
        if (pet.vanillapets$isPartAnimated()) {
            // A part-animated trick never reaches trick(); only beg gets an added lean here.
            if (animation == PetActivity.PLAYING) {
                pose.translate(0.0f, Math.abs(Mth.sin(state.ageInTicks * 0.35f)) * 0.30f * blend, 0.0f);
            } else if (animation == PetActivity.SLEEPING) {
                pose.scale(1.0f, 1.0f + 0.03f * blend * Mth.sin(state.ageInTicks * 0.09f), 1.0f);
            } else if (animation == PetActivity.TRICK_BEG) {
                pivotPitch(pose, (22.0f + 2.0f * Mth.sin(state.ageInTicks * 0.3f)) * blend,
                        -state.boundingBoxWidth * 0.5f);
            }
            return;
        }

        // Tricks use the time since the switch, not the world age, so each trick plays from its
        // start.
        if (animation.isTrick()) {
            trick(animation, pet.vanillapets$getAnimationTime(), state, pose, blend);
            return;
        }

        float age = state.ageInTicks;
        float height = state.boundingBoxHeight;
        float width = state.boundingBoxWidth;
        switch (animation) {
            case SLEEPING -> {
                // Lower the body unless the pet already has its own pose.
                if (!pet.vanillapets$hasOwnPose()) {
                    // For example, a height of 0.85 drops the body by about 0.1 at full blend.
                    pose.translate(0.0f, -height * 0.12f * blend, 0.0f);
                }
                // Slow breathing swell instead of a rigid scale, so the rest looks alive.
                float breath = 1.0f + 0.035f * blend * Mth.sin(age * 0.09f);
                pose.scale(1.0f, breath, 1.0f);
            }
            case EATING, DRINKING, GRAZING -> {
                // Tilt forward toward the food.
                float dip = (14.0f + 5.0f * Mth.sin(age * 0.7f)) * blend;
                // The pivot is the +Z edge of the bounding box, so that edge stays in place while
                // the body tilts.
                pivotPitch(pose, -dip, width * 0.5f);
            }
            case USING_LITTER -> {
                // Tilt back and crouch.
                float turn = (16.0f + 2.0f * Mth.sin(age * 0.25f)) * blend;
                pivotPitch(pose, turn, -width * 0.5f);
                pose.translate(0.0f, -height * 0.08f * blend, 0.0f);
            }
            case PLAYING -> {
                // Lively little hop plus a playful tilt.
                pose.translate(0.0f, Math.abs(Mth.sin(age * 0.35f)) * 0.30f * blend, 0.0f);
                pose.rotateDegrees(Axis.ZP, 7.0f * blend * Mth.sin(age * 0.7f));
            }
            case HAPPY -> {
                // Tail-wag shake; smaller pets wag faster.
                float speed = 1.3f;
                float amount = 10.0f;
                // Wider pets wag less and slower.
                float fit = Mth.clamp(0.9f / Math.max(width, 0.1f), 0.25f, 1.0f);
                if (fit < 1.0f) {
                    speed = 0.4f;
                }
                pose.rotateDegrees(Axis.YP, amount * fit * blend * Mth.sin(age * speed));
                // Happy bounce, only for small pets.
                if (fit >= 1.0f) {
                    pose.translate(0.0f, Math.abs(Mth.sin(age * 0.65f)) * 0.08f * blend, 0.0f);
                }
            }
            case SHAKING -> {
                // Rotating about mid-height keeps the body centred while it rocks.
                pose.translate(0.0f, height * 0.5f, 0.0f);
                pose.rotateDegrees(Axis.ZP, 16.0f * blend * Mth.sin(age * 2.6f));
                pose.translate(0.0f, -height * 0.5f, 0.0f);
            }
            case FETCHING, CHASING -> {
                // Busy bounce: tiny continuous hop.
                pose.translate(0.0f, Math.abs(Mth.sin(age * 0.5f)) * 0.07f * blend, 0.0f);
            }
            default -> {
                // Other states (walking, waiting, settling, digging, scratching, grooming)
                // have no motion component.
            }
        }
    }

    /** Tricks; {@code time} is ticks since the trick started, blend fades them out. */
    private static void trick(PetActivity trick, float time, LivingEntityRenderState state, PoseStack pose, float blend) {
        // t is negative during the warm-up. The clamps then hold spin and roll at 0.
        float t = time - TRICK_DELAY;
        float height = state.boundingBoxHeight;
        float width = state.boundingBoxWidth;
        switch (trick) {
            case TRICK_SPIN -> {
                // Spin and roll follow time only and are not scaled by blend.
                float progress = ease(Mth.clamp(t / SPIN_TICKS, 0.0f, 1.0f));
                pose.rotateDegrees(Axis.YP, 360.0f * progress);
                // Little jump mid-spin.
                pose.translate(0.0f, Mth.sin(progress * Mth.PI) * 0.15f, 0.0f);
            }
            case TRICK_SHAKE_PAW -> {
                // Pitch the whole pet slightly back and sway it sideways.
                pivotPitch(pose, 8.0f * blend, -width * 0.5f);
                // Sway uses time, not t, so it starts without the warm-up.
                pose.rotateDegrees(Axis.ZP, 6.0f * blend * Mth.sin(time * 0.4f));
            }
            case TRICK_ROLL_OVER -> {
                // Half turn to the back, a tiny extra wobble, then back upright.
                float angle;
                if (t < ROLL_TICKS) {
                    angle = 180.0f * ease(Mth.clamp(t / ROLL_TICKS, 0.0f, 1.0f));
                } else if (t < ROLL_TICKS + ROLL_HOLD) {
                    angle = 180.0f + 8.0f * Mth.sin((t - ROLL_TICKS) * 0.9f);
                } else {
                    // Ends at 360 degrees, which is upright, and holds there for as long as the
                    // trick stays shown.
                    angle = 180.0f + 180.0f * ease(Mth.clamp((t - ROLL_TICKS - ROLL_HOLD) / ROLL_TICKS, 0.0f, 1.0f));
                }
                pose.translate(0.0f, height * 0.5f, 0.0f);
                pose.rotateDegrees(Axis.ZP, angle);
                pose.translate(0.0f, -height * 0.5f, 0.0f);
            }
            case TRICK_BEG -> {
                // Lean back onto the hind legs.
                pivotPitch(pose, (30.0f + 3.0f * Mth.sin(time * 0.3f)) * blend, -width * 0.5f);
            }
            default -> {
                // Not a trick; nothing to pose.
            }
        }
    }

    /** Smoothstep easing for 0..1. */
    private static float ease(float x) {
        // Maps 0 to 0, 0.5 to 0.5 and 1 to 1, with zero slope at both ends. Inputs are not clamped
        // here; callers clamp them.
        return x * x * (3.0f - 2.0f * x);
    }

    /** Rotates around the X axis at the given Z. */
    private static void pivotPitch(PoseStack pose, float degrees, float pivotZ) {
        // Translate, rotate, translate back: the rotation pivots at pivotZ instead of the model
        // origin.
        pose.translate(0.0f, 0.0f, pivotZ);
        pose.rotateDegrees(Axis.XP, degrees);
        pose.translate(0.0f, 0.0f, -pivotZ);
    }
}
