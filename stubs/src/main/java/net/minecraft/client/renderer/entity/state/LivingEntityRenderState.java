// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer.entity.state;

/** Render state of a living entity: body and head turn, age and walk animation. */
public class LivingEntityRenderState extends EntityRenderState {
    /** Head yaw relative to the body, in degrees. */
    public float yRot;
    /** Head pitch, in degrees. */
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    /** Body yaw, in degrees. */
    public float bodyRot;
    public boolean isBaby;
}
