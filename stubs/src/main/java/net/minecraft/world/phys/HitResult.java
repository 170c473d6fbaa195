// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.phys;

/** What a ray hit. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }

    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
