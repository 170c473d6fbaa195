// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.frog;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Frog: body at the root holding the head (with the eyes), the tongue, the croaking throat (hidden) and four legs. */
public class FrogModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public FrogModel() {
        super(createRoot());
        head = root.getChild("body").getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        ModelPart body = root.addChild("body", PartPose.offset(0.0F, 24.0F, 0.0F));
        body.addChild("head", PartPose.offset(0.0F, -2.0F, -1.0F)).addChild("eyes", PartPose.offset(0.0F, -2.0F, 0.0F));
        body.addChild("tongue", PartPose.offset(0.0F, -2.1F, -2.5F));
        body.addChild("croaking_body", PartPose.offset(0.0F, -1.0F, -5.0F));
        addLegs(body, 3.5F, -1.0F, -3.0F, 3.0F, 1.0F, 2.0F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root.getChild("body"), state);
        root.getChild("body").getChild("croaking_body").visible = false;
    }
}
