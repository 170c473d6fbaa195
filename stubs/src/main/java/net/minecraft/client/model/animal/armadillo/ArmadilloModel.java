// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.armadillo;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Armadillo: body at the root holding the head and tail, four legs and the rolled-up cube (hidden) at the root. */
public class ArmadilloModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public ArmadilloModel() {
        super(createRoot());
        head = root.getChild("body").getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        ModelPart body = root.addChild("body", PartPose.offset(0.0F, 21.0F, 4.0F));
        body.addChild("head", PartPose.offset(0.0F, -2.0F, -7.0F));
        body.addChild("tail", PartPose.offset(0.0F, -0.5F, 5.0F));
        addLegs(root, 2.0F, 21.0F, -3.0F, 3.0F, 3.0F, 2.0F);
        root.addChild("cube", PartPose.offset(0.0F, 24.0F, 0.0F));
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
        showUnrolled(root);
    }

    /** Shows the walking armadillo and hides the rolled-up cube. */
    private static void showUnrolled(ModelPart root) {
        ModelPart body = root.getChild("body");
        body.skipDraw = false;
        body.getChild("head").visible = true;
        body.getChild("tail").visible = true;
        for (String leg : new String[]{"right_hind_leg", "left_hind_leg", "right_front_leg", "left_front_leg"}) {
            root.getChild(leg).visible = true;
        }
        root.getChild("cube").visible = false;
    }
}
