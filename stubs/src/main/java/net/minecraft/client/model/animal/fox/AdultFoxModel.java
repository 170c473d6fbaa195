// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.fox;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Adult fox: head, body (with the tail) and four legs at the root. */
public class AdultFoxModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public AdultFoxModel() {
        super(createRoot());
        head = root.getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        root.addChild("head", PartPose.offset(-1.0F, 16.5F, -3.0F));
        root.addChild("body", PartPose.offsetAndRotation(0.0F, 16.0F, -6.0F, (float) Math.PI / 2, 0.0F, 0.0F))
                .addChild("tail", PartPose.offset(0.0F, 9.0F, -1.0F));
        addLegs(root, 2.0F, 18.0F, -2.0F, 6.0F, 6.0F, 2.0F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
