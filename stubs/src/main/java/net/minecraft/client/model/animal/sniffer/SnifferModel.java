// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.sniffer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Sniffer: a bone at the root holding the body (with the head and its nose) and four legs. */
public class SnifferModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public SnifferModel() {
        super(createRoot());
        head = root.getChild("bone").getChild("body").getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        ModelPart bone = root.addChild("bone", PartPose.offset(0.0F, 5.0F, 0.0F));
        bone.addChild("body", PartPose.ZERO).addChild("head", PartPose.offset(0.0F, 6.5F, -19.5F))
                .addChild("nose", PartPose.offset(0.0F, 0.0F, -5.0F));
        addLegs(bone, 7.5F, 10.0F, -15.0F, 15.0F, 9.0F, 7.0F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root.getChild("bone"), state);
    }
}
