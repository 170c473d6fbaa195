// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

/** How fast and how far an entity's legs have walked. */
public class WalkAnimationState {
    private float speed;
    private float position;

    /** Speed eases toward the distance moved this tick; position advances by it. */
    public void update(float movedDistance) {
        speed += (Math.min(movedDistance * 4.0F, 1.0F) - speed) * 0.4F;
        position += speed;
    }

    public float speed() {
        return speed;
    }

    public float position() {
        return position;
    }
}
