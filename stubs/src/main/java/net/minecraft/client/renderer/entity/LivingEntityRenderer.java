// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

/**
 * Renders a living entity with its model: the body is turned into place, the model poses its parts
 * for the state (setupAnim), and the posed model is submitted.
 */
public class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends Model<S>>
        extends EntityRenderer<T, S> {
    protected M model;
    private final M adultModel;
    private final M babyModel;

    public LivingEntityRenderer(M adultModel, M babyModel) {
        this.adultModel = adultModel;
        this.babyModel = babyModel;
        this.model = adultModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public S createRenderState() {
        return (S) new LivingEntityRenderState();
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.bodyRot = entity.yBodyRot;
        state.yRot = entity.getYHeadRot() - entity.yBodyRot;
        state.xRot = entity.getXRot();
        state.isBaby = entity.isBaby();
        state.walkAnimationPos = entity.walkAnimation.position();
        state.walkAnimationSpeed = entity.walkAnimation.speed();
    }

    /** Turns the pose to the body's facing. */
    protected void setupRotations(S state, PoseStack poseStack, float bodyRot, float scale) {
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - bodyRot));
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        model = state.isBaby ? babyModel : adultModel;
        setupRotations(state, poseStack, state.bodyRot, 1.0F);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        model.setupAnim(state);
        collector.submitModel(model, state, poseStack);
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }
}
