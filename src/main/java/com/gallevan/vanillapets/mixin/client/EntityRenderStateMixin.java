/*
 * Adds a nullable pet status slot to every entity render state through a mixin, so code that holds
 * only the render state can store a status and read it back through the PetStatusRenderState
 * interface.
 */
package com.gallevan.vanillapets.mixin.client;

import com.gallevan.vanillapets.client.PetStatusDisplay;
import com.gallevan.vanillapets.client.PetStatusRenderState;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Stores a pet status on each entity render state. */
@Mixin(EntityRenderState.class)
public abstract class EntityRenderStateMixin implements PetStatusRenderState {
    /**
     * Starts null on each new render state; passing null to the setter clears it again.
     */
    @Unique private PetStatusDisplay.@Nullable Status vanillapets$status;

    @Override
    public PetStatusDisplay.@Nullable Status vanillapets$getStatus() {
        return vanillapets$status;
    }

    @Override
    public void vanillapets$setStatus(PetStatusDisplay.@Nullable Status status) {
        this.vanillapets$status = status;
    }
}
