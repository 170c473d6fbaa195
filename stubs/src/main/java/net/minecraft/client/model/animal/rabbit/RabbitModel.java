// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.rabbit;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Rabbit: body at the root holding the head (with both ears) and the tail; four legs at the root. */
public class RabbitModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public RabbitModel() {
        super(createRoot());
        head = root.getChild("body").getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        ModelPart body = root.addChild("body", PartPose.offset(0.0F, 19.0F, 2.0F));
        ModelPart head = body.addChild("head", PartPose.offset(0.0F, -1.0F, -6.0F));
        head.addChild("left_ear", PartPose.offset(1.5F, -3.0F, 0.0F));
        head.addChild("right_ear", PartPose.offset(-1.5F, -3.0F, 0.0F));
        body.addChild("tail", PartPose.offset(0.0F, 0.0F, 5.0F));
        addLegs(root, 1.5F, 20.0F, -1.0F, 4.0F, 4.0F, 2.0F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
