// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.model.animal.axolotl;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Adult axolotl: body at the root holding the head (with three gills), the tail and four legs. */
public class AdultAxolotlModel extends Model<LivingEntityRenderState> {
    private final ModelPart head;

    public AdultAxolotlModel() {
        super(createRoot());
        head = root.getChild("body").getChild("head");
    }

    private static ModelPart createRoot() {
        ModelPart root = emptyRoot();
        buildBody(root, 1.0F);
        return root;
    }

    /** Adds the axolotl tree to {@code root}, its offsets scaled by {@code size}. */
    static void buildBody(ModelPart root, float size) {
        ModelPart body = root.addChild("body", PartPose.offset(0.0F, 20.0F, 5.0F * size));
        ModelPart head = body.addChild("head", PartPose.offset(0.0F, 0.0F, -9.0F * size));
        head.addChild("top_gills", PartPose.offset(0.0F, -3.0F * size, -1.0F * size));
        head.addChild("left_gills", PartPose.offset(-4.0F * size, 0.0F, -1.0F * size));
        head.addChild("right_gills", PartPose.offset(4.0F * size, 0.0F, -1.0F * size));
        body.addChild("tail", PartPose.offset(0.0F, 0.0F, 1.0F * size));
        addLegs(body, 3.5F * size, 1.0F * size, -7.0F * size, -1.0F * size, 3.0F * size, 1.0F * size);
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        lookAndWalk(head, root.getChild("body"), state);
    }
}
