/*
 * Mixes pet animation data into living entity render states: an activity, its elapsed time, a
 * blend weight, an own-pose flag and a part mask. The setter vanillapets$set writes the activity,
 * blend, flag and mask together, while the time has its own setter, so the time can advance
 * without rewriting the other four and set() leaves it untouched.
 */
package com.gallevan.vanillapets.mixin.client;

import com.gallevan.vanillapets.client.PetRenderState;
import com.gallevan.vanillapets.pet.PetActivity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Holds the pet animation state on living entity render states. */
@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateMixin implements PetRenderState {
    /**
     * Defaults to NONE rather than null, so a state that was never set still reports an activity.
     */
    @Unique private PetActivity vanillapets$animation = PetActivity.NONE;
    /**
     * Stays at zero until vanillapets$setAnimationTime is called.
     */
    @Unique private float vanillapets$animationTime;

    @Unique private float vanillapets$blend;
    @Unique private boolean vanillapets$ownPose;
    @Unique private long vanillapets$partMask;

    @Override
    public float vanillapets$getAnimationTime() {
        return vanillapets$animationTime;
    }

    @Override
    public void vanillapets$setAnimationTime(float time) {
        this.vanillapets$animationTime = time;
    }

    @Override
    public PetActivity vanillapets$getAnimation() {
        return vanillapets$animation;
    }

    @Override
    public float vanillapets$getBlend() {
        return vanillapets$blend;
    }

    @Override
    public boolean vanillapets$hasOwnPose() {
        return vanillapets$ownPose;
    }

    @Override
    public long vanillapets$getPartMask() {
        return vanillapets$partMask;
    }

    @Override
    public void vanillapets$set(PetActivity animation, float blend, boolean hasOwnPose, long partMask) {
        this.vanillapets$animation = animation;
        this.vanillapets$blend = blend;
        this.vanillapets$ownPose = hasOwnPose;
        this.vanillapets$partMask = partMask;
    }
}
