package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.pet.PetActivity;

/**
 * Duck interface for entity render states. Carries the pet's current
 * {@link PetActivity}, its blend weight, whether a model-specific pose exists
 * for it, and which activities the model animates.
 */
public interface PetRenderState {

    PetActivity vanillapets$getAnimation();

    /** Blend weight of this pet's current activity overlay. */
    float vanillapets$getBlend();

    /** Whether this activity has a model-specific pose. */
    boolean vanillapets$hasOwnPose();

    /**
     * Bit {@code 1 << activity.ordinal()} per activity animated by this model.
     */
    long vanillapets$getPartMask();

    /** Whether the current animation's part is animated by this model at all. */
    default boolean vanillapets$isPartAnimated() {
        // Tests the activity's bit, so 1 << 3 = 8 for ordinal 3. This only works while PetActivity
        // has fewer than 64 values.
        return (vanillapets$getPartMask() & (1L << vanillapets$getAnimation().ordinal())) != 0L;
    }

    /**
     * All four values are written together so the blend, pose flag and mask always match the
     * activity.
     */
    void vanillapets$set(PetActivity animation, float blend, boolean hasOwnPose, long partMask);

    /** The animation time captured with the rest of the state. */
    float vanillapets$getAnimationTime();

    void vanillapets$setAnimationTime(float animationTime);
}
