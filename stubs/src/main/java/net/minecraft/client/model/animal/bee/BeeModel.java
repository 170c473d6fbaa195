// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.bee;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Bee: a bone at the root holding the body (with two antennae), two wings and three leg pairs.
 * It hovers, so setupAnim only resets the pose.
 */
public class BeeModel extends Model<LivingEntityRenderState> {
    public BeeModel() {
        super(createRoot());
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        ModelPart bone = root.addChild("bone", PartPose.offset(0.0F, 19.0F, 0.0F));
        ModelPart body = bone.addChild("body", PartPose.ZERO);
        body.addChild("left_antenna", PartPose.offset(0.0F, -2.0F, -5.0F));
        body.addChild("right_antenna", PartPose.offset(0.0F, -2.0F, -5.0F));
        bone.addChild("left_wing", PartPose.offset(1.5F, -4.0F, -3.0F));
        bone.addChild("right_wing", PartPose.offset(-1.5F, -4.0F, -3.0F));
        bone.addChild("front_legs", PartPose.offset(1.5F, 3.0F, -2.0F));
        bone.addChild("middle_legs", PartPose.offset(1.5F, 3.0F, 0.0F));
        bone.addChild("back_legs", PartPose.offset(1.5F, 3.0F, 2.0F));
        return root;
    }
}
