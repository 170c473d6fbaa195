// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.llama;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Llama: head, body (with a tail) and four legs 14 units tall, all at the root. */
public class LlamaModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public LlamaModel() {
        super(createRoot());
        head = root.getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        root.addChild("head", PartPose.offset(0.0F, 7.0F, -6.0F));
        root.addChild("body", PartPose.offset(0.0F, 5.0F, 2.0F)).addChild("tail", PartPose.offset(0.0F, -2.0F, 9.0F));
        addLegs(root, 3.5F, 10.0F, -5.0F, 10.0F, 14.0F, 4.0F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
