// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.turtle;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Turtle: head, body and four legs, all at the root. */
public class TurtleModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public TurtleModel() {
        super(createRoot());
        head = root.getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        root.addChild("head", PartPose.offset(0.0F, 19.0F, -10.0F));
        root.addChild("body", PartPose.offsetAndRotation(0.0F, 11.0F, -10.0F, (float) Math.PI / 2, 0.0F, 0.0F));
        addLegs(root, 4.5F, 21.0F, -4.0F, 11.0F, 3.0F, 2.0F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
