// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.parrot;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Parrot: head, body, tail, two wings and two legs, all at the root. */
public class ParrotModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public ParrotModel() {
        super(createRoot());
        head = root.getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        root.addChild("head", PartPose.offset(0.0F, 15.7F, -2.8F));
        root.addChild("body", PartPose.offsetAndRotation(0.0F, 16.5F, -3.0F, 0.49F, 0.0F, 0.0F));
        root.addChild("tail", PartPose.offsetAndRotation(0.0F, 21.0F, 1.2F, 1.0F, 0.0F, 0.0F));
        root.addChild("left_wing", PartPose.offsetAndRotation(1.5F, 16.9F, -2.8F, 0.0F, 0.0F, -0.0873F));
        root.addChild("right_wing", PartPose.offsetAndRotation(-1.5F, 16.9F, -2.8F, 0.0F, 0.0F, 0.0873F));
        root.addChild("left_leg", PartPose.offset(1.0F, 22.0F, -1.0F), new ModelPart.Cube(-0.5F, 0.0F, -0.5F, 0.5F, 2.0F, 0.5F));
        root.addChild("right_leg", PartPose.offset(-1.0F, 22.0F, -1.0F), new ModelPart.Cube(-0.5F, 0.0F, -0.5F, 0.5F, 2.0F, 0.5F));
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        // Only looks and walks here; the game's parrot model also poses its parts for standing,
        // sitting, flying, dancing and riding a shoulder.
        lookAndWalk(head, root, state);
    }
}
