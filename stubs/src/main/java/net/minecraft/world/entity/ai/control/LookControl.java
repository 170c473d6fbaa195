// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the head toward a point. */
public class LookControl {
    private final Mob mob;
    private double x;
    private double y;
    private double z;
    private boolean looking;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity target) {
        setLookAt(target.getX(), target.getEyeY(), target.getZ());
    }

    public void setLookAt(Entity target, float yawSpeed, float pitchSpeed) {
        setLookAt(target.getX(), target.getEyeY(), target.getZ());
    }

    public void setLookAt(double lx, double ly, double lz) {
        x = lx;
        y = ly;
        z = lz;
        looking = true;
    }

    public void setLookAt(double lx, double ly, double lz, float yawSpeed, float pitchSpeed) {
        setLookAt(lx, ly, lz);
    }

    public void tick() {
        if (looking) {
            looking = false;
            // The yaw snaps at once and pitch is never set; the game turns the head gradually,
            // capped by the given speeds.
            mob.setYHeadRot((float) (Mth.atan2(z - mob.getZ(), x - mob.getX()) * Mth.RAD_TO_DEG) - 90.0F);
        }
    }
}
