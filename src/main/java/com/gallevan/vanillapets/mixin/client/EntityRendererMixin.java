/*
 * Hooks the render pass of every entity renderer so PetStatusDisplay works in two steps. When the
 * entity's data is copied into its render state, extract records what the display needs. When that
 * state is later submitted for drawing, submit draws from the state alone, without the entity.
 */
package com.gallevan.vanillapets.mixin.client;

import com.gallevan.vanillapets.client.PetStatusDisplay;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Every entity's frame carries the pet status display: filled with the render state, submitted with it. */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {
    /**
     * TAIL, so vanilla has filled the render state before the display adds to it.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/client/renderer/entity/state/EntityRenderState;F)V",
            at = @At("TAIL"))
    private void vanillapets$extractStatus(Entity entity, EntityRenderState state, float partialTicks, CallbackInfo ci) {
        // Runs for every entity, not only pets, so PetStatusDisplay.extract must ignore the
        // entities it has nothing to show for.
        PetStatusDisplay.extract(entity, state, partialTicks);
    }

    /**
     * TAIL, after vanilla has submitted the entity's own parts from the same state.
     */
    @Inject(method = "submit(Lnet/minecraft/client/renderer/entity/state/EntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V",
            at = @At("TAIL"))
    private void vanillapets$submitStatus(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
            CameraRenderState camera, CallbackInfo ci) {
        // Only the render state is available here, so anything the display needs must have been
        // stored during extract.
        PetStatusDisplay.submit(state, poseStack, collector, camera);
    }
}
