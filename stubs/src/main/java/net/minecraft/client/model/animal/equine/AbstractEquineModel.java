// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.equine;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Horse-like animals: head_parts (holding the head), body (with the tail) and four legs at the root. */
public abstract class AbstractEquineModel<S extends LivingEntityRenderState> extends Model<S> {
    protected final ModelPart headParts;

    protected AbstractEquineModel() {
        this(createRoot());
    }

    protected AbstractEquineModel(ModelPart root) {
        super(root);
        headParts = root.getChild("head_parts");
    }

    public static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        root.addChild("head_parts", PartPose.offsetAndRotation(0.0F, 4.0F, -12.0F, 0.5F, 0.0F, 0.0F))
                .addChild("head", PartPose.ZERO);
        root.addChild("body", PartPose.offset(0.0F, 11.0F, 5.0F)).addChild("tail", PartPose.offset(0.0F, -5.0F, 9.0F));
        addLegs(root, 3.0F, 13.0F, -9.0F, 9.0F, 11.0F, 4.0F);
        return root;
    }

    @Override
    public void setupAnim(S state) {
        super.setupAnim(state);
        lookAndWalk(headParts, root, state);
    }
}
