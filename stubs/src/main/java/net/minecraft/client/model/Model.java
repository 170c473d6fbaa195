// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

import org.jspecify.annotations.Nullable;

/**
 * A model: a tree of parts under one root, posed each frame from a render state of type S.
 * Model units have y pointing down; the ground is at y 24.
 */
public abstract class Model<S> {
    protected static final float GROUND = 24.0F;
    protected final ModelPart root;
    private final List<ModelPart> allParts;

    protected Model(ModelPart root) {
        this.root = root;
        this.allParts = root.getAllParts();
    }

    public final ModelPart root() {
        return root;
    }

    public final List<ModelPart> allParts() {
        return allParts;
    }

    /** Poses the parts for {@code state}; the base puts every part back to its initial pose. */
    public void setupAnim(S state) {
        resetPose();
    }

    public final void resetPose() {
        for (ModelPart part : allParts) {
            part.resetPose();
        }
    }

    protected static ModelPart emptyRoot() {
        return new ModelPart(List.of(), Map.of());
    }

    /** Adds the four legs (right/left, front/hind) to {@code parent}, each a box {@code height} tall. */
    protected static void addLegs(ModelPart parent, float halfSpan, float y, float frontZ, float hindZ,
            float height, float width) {
        ModelPart.Cube leg = new ModelPart.Cube(-width / 2, 0.0F, -width / 2, width / 2, height, width / 2);
        parent.addChild("right_hind_leg", PartPose.offset(-halfSpan, y, hindZ), leg);
        parent.addChild("left_hind_leg", PartPose.offset(halfSpan, y, hindZ), leg);
        parent.addChild("right_front_leg", PartPose.offset(-halfSpan, y, frontZ), leg);
        parent.addChild("left_front_leg", PartPose.offset(halfSpan, y, frontZ), leg);
    }

    /**
     * Turns the head by the state's yaw and pitch (degrees) and swings the legs under
     * {@code legs} with the walk animation: diagonal pairs together, two-legged models in turn.
     */
    protected static void lookAndWalk(@Nullable ModelPart head, ModelPart legs, LivingEntityRenderState state) {
        if (head != null) {
            head.yRot += state.yRot * Mth.DEG_TO_RAD;
            head.xRot += state.xRot * Mth.DEG_TO_RAD;
        }
        swing(legs, "right_hind_leg", state, false);
        swing(legs, "left_hind_leg", state, true);
        swing(legs, "right_front_leg", state, true);
        swing(legs, "left_front_leg", state, false);
        swing(legs, "right_leg", state, false);
        swing(legs, "left_leg", state, true);
    }

    private static void swing(ModelPart parent, String name, LivingEntityRenderState state, boolean opposite) {
        if (parent.hasChild(name)) {
            float phase = state.walkAnimationPos * 0.6662F + (opposite ? Mth.PI : 0.0F);
            parent.getChild(name).xRot += Mth.cos(phase) * 1.4F * state.walkAnimationSpeed;
        }
    }
}
