// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** A four-legged animal: head, body (with a tail) and four legs at the root. */
public class QuadrupedModel<S extends LivingEntityRenderState> extends Model<S> {
    protected final ModelPart head;
    protected final ModelPart body;

    /** A plain quadruped with legs 12 units tall. */
    public QuadrupedModel() {
        this(createRoot(12.0F));
    }

    public QuadrupedModel(ModelPart root) {
        super(root);
        head = root.getChild("head");
        body = root.getChild("body");
    }

    /** A root with head, body, body's tail and four legs {@code legHeight} tall standing on the ground. */
    public static ModelPart createRoot(float legHeight) {
        ModelPart root = emptyRoot();
        float top = GROUND - legHeight;
        root.addChild("head", PartPose.offset(0.0F, top - 6.0F, -8.0F));
        root.addChild("body", PartPose.offset(0.0F, top - 3.0F, 2.0F)).addChild("tail", PartPose.offset(0.0F, -3.0F, 9.0F));
        addLegs(root, 3.0F, top, -6.0F, 7.0F, legHeight, 4.0F);
        return root;
    }

    @Override
    public void setupAnim(S state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
