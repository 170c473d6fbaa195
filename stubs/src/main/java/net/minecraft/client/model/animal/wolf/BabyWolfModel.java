// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.wolf;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Baby wolf: head, body, tail and four legs, all at the root. */
public class BabyWolfModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public BabyWolfModel() {
        super(createRoot());
        head = root.getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        root.addChild("head", PartPose.offset(0.0F, 17.0F, -4.0F));
        root.addChild("body", PartPose.offset(0.0F, 19.0F, 0.0F));
        root.addChild("tail", PartPose.offsetAndRotation(0.0F, 19.0F, 3.0F, 0.6F, 0.0F, 0.0F));
        addLegs(root, 1.0F, 20.0F, -2.0F, 2.0F, 4.0F, 1.5F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
