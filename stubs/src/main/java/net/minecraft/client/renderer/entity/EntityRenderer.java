// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

/** Renders an entity in two steps: extract what to draw into a render state, then submit it. */
public class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    @SuppressWarnings("unchecked")
    public S createRenderState() {
        return (S) new EntityRenderState();
    }

    /** The state of the entity for this frame; a named entity shows its name tag. */
    public void extractRenderState(T entity, S state, float partialTicks) {
        state.ageInTicks = entity.tickCount + partialTicks;
        state.boundingBoxWidth = entity.getBbWidth();
        state.boundingBoxHeight = entity.getBbHeight();
        state.nameTag = entity.hasCustomName() ? entity.getCustomName() : null;
        state.outlineColor = 0;
    }

    /** Submits the name tag above the entity. */
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.nameTag != null) {
            poseStack.pushPose();
            poseStack.translate(0, state.boundingBoxHeight + 0.5, 0);
            collector.submitText(poseStack, 0, 0, state.nameTag.getVisualOrderText(), false,
                    net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0xF000F0, -1, 0, 0);
            poseStack.popPose();
        }
    }
}
