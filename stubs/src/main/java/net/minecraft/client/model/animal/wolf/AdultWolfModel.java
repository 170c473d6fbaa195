// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.wolf;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Adult wolf: head, body, upper body, tail and four legs, all at the root. */
public class AdultWolfModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public AdultWolfModel() {
        super(createRoot());
        head = root.getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        float halfPi = (float) Math.PI / 2;
        root.addChild("head", PartPose.offset(-1.0F, 13.5F, -7.0F));
        root.addChild("body", PartPose.offsetAndRotation(0.0F, 14.0F, 2.0F, halfPi, 0.0F, 0.0F));
        root.addChild("upper_body", PartPose.offsetAndRotation(-1.0F, 14.0F, -3.0F, halfPi, 0.0F, 0.0F));
        root.addChild("tail", PartPose.offsetAndRotation(-1.0F, 12.0F, 8.0F, 0.6F, 0.0F, 0.0F));
        addLegs(root, 1.5F, 16.0F, -4.0F, 7.0F, 8.0F, 2.0F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
