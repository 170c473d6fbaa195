// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.camel;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Camel: body at the root holding the head and the tail; four legs at the root. */
public class CamelModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public CamelModel() {
        super(createRoot());
        head = root.getChild("body").getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        ModelPart body = root.addChild("body", PartPose.offset(0.0F, 4.0F, 0.0F));
        body.addChild("head", PartPose.offset(0.0F, -3.0F, -12.0F));
        body.addChild("tail", PartPose.offset(0.0F, -2.0F, 12.0F));
        addLegs(root, 5.0F, 3.0F, -9.0F, 10.0F, 21.0F, 5.0F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
