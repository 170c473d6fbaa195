// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The nearest matching entity in the area whose box the segment crosses, within maxDistanceSq of start. */
    public static @Nullable EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB area,
            Predicate<Entity> filter, double maxDistanceSq) {
        EntityHitResult best = null;
        double bestSq = maxDistanceSq;
        for (Entity entity : shooter.level().getEntitiesOfClass(Entity.class, area, filter)) {
            var hit = entity.getBoundingBox().inflate(0.3).clip(start, end);
            if (hit.isPresent() && start.distanceToSqr(hit.get()) < bestSq) {
                bestSq = start.distanceToSqr(hit.get());
                best = new EntityHitResult(entity, hit.get());
            }
        }
        return best;
    }
}
