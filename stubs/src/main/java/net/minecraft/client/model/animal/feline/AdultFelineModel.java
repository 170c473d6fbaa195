// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.feline;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Adult cat or ocelot: head, body, two tail links and four legs, all at the root. */
public class AdultFelineModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public AdultFelineModel() {
        super(createRoot());
        head = root.getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        root.addChild("head", PartPose.offset(0.0F, 15.0F, -9.0F));
        root.addChild("body", PartPose.offsetAndRotation(0.0F, 12.0F, -10.0F, (float) Math.PI / 2, 0.0F, 0.0F));
        root.addChild("tail1", PartPose.offsetAndRotation(0.0F, 15.0F, 8.0F, 0.9F, 0.0F, 0.0F));
        root.addChild("tail2", PartPose.offsetAndRotation(0.0F, 20.0F, 14.0F, 1.7F, 0.0F, 0.0F));
        addLegs(root, 1.1F, 14.0F, -5.0F, 5.0F, 10.0F, 2.0F);
        return root;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root, state);
    }
}
