// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Steps the mob straight toward a wanted point at its speed. */
public class MoveControl {
    private final Mob mob;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private double speed;
    private boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double newSpeed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speed = newSpeed;
        hasWanted = true;
    }

    public boolean hasWanted() {
        return hasWanted;
    }

    public void tick() {
        if (!hasWanted) {
            mob.setDeltaMovement(Vec3.ZERO);
            return;
        }
        hasWanted = false;
        Vec3 to = new Vec3(wantedX - mob.getX(), mob.isNoGravity() ? wantedY - mob.getY() : 0, wantedZ - mob.getZ());
        double step = speed * mob.getSpeed();
        double length = to.length();
        Vec3 motion = length <= step ? to : to.scale(step / length);
        if (!mob.isNoGravity() && wantedY > mob.getY() + 0.01) {
            // The mob is lifted straight up by the height gap, at most one block; the game instead
            // asks the jump control to jump.
            motion = new Vec3(motion.x, Math.min(1.0, wantedY - mob.getY()), motion.z);
        }
        mob.setDeltaMovement(motion);
        if (length > 1.0E-4) {
            float yaw = (float) (Mth.atan2(to.z, to.x) * Mth.RAD_TO_DEG) - 90.0F;
            mob.setYRot(yaw);
            mob.setYBodyRot(yaw);
        }
    }
}
