/*
 * Hooks three points of a living entity's render in order. extractRenderState publishes the pet's
 * animation into the render state. setupRotations applies whole-model motion to the pose stack.
 * Inside submit, right after the model's setupAnim, the parts are posed. Later steps read only the
 * render state, so extract must fill it first.
 */
package com.gallevan.vanillapets.mixin.client;

import com.gallevan.vanillapets.client.PetAnimations;
import com.gallevan.vanillapets.client.PetPartAnimations;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Owned pets' animations: published to the render state, posing the whole model, then its parts. */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {
    /**
     * The renderer's model, shadowed so part poses can be written into the same model that is
     * about to be drawn.
     */
    @Shadow
    protected Model<?> model;

    /**
     * TAIL, so vanilla has filled the living render state before the animation data is added.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V",
            at = @At("TAIL"))
    private void vanillapets$extractAnimation(LivingEntity entity, LivingEntityRenderState state, float partialTicks,
            CallbackInfo ci) {
        // Runs for every living entity, so PetAnimations.extract has to leave entities it doesn't
        // animate alone.
        PetAnimations.extract(entity, state);
    }

    /** Whole-model motion, on top of the body's turn and before the model is drawn. */
    @Inject(method = "setupRotations", at = @At("TAIL"))
    private void vanillapets$poseModel(LivingEntityRenderState state, PoseStack poseStack, float bodyRot, float scale,
            CallbackInfo ci) {
        // At TAIL the pose stack already holds the body's yaw, so these transforms move the model
        // in the body's own frame.
        PetAnimations.apply(state, poseStack);
    }

    /** Part poses, after vanilla's setupAnim posed the parts. */
    @Inject(method = "submit(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/Model;setupAnim(Ljava/lang/Object;)V",
                    shift = At.Shift.AFTER))
    private void vanillapets$poseParts(LivingEntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
            CameraRenderState camera, CallbackInfo ci) {
        // Injected after setupAnim, because setupAnim sets the part poses. Anything set before it
        // would be overwritten.
        PetPartAnimations.apply(model, state);
    }
}
