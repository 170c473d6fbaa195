// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.chicken;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Chicken: head, body, two wings and two legs 5 units tall, all at the root. */
public class ChickenModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public ChickenModel() {
        super(createRoot());
        head = root.getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        ModelPart.Cube leg = new ModelPart.Cube(-1.5F, 0.0F, -1.5F, 1.5F, 5.0F, 1.5F);
        root.addChild("head", PartPose.offset(0.0F, 15.0F, -4.0F));
        root.addChild("body", PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, (float) Math.PI / 2, 0.0F, 0.0F));
        root.addChild("right_leg", PartPose.offset(-2.0F, 19.0F, 1.0F), leg);
        root.addChild("left_leg", PartPose.offset(1.0F, 19.0F, 1.0F), leg);
        root.addChild("right_wing", PartPose.offset(-4.0F, 13.0F, 0.0F));
        root.addChild("left_wing", PartPose.offset(4.0F, 13.0F, 0.0F));
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
