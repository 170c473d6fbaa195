// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    /** A random open ground spot within the ranges (ten tries), or null. */
    public static @Nullable Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        for (int i = 0; i < 10; i++) {
            BlockPos pos = mob.blockPosition().offset(mob.getRandom().nextIntBetweenInclusive(-horizontal, horizontal),
                    mob.getRandom().nextIntBetweenInclusive(-vertical, vertical),
                    mob.getRandom().nextIntBetweenInclusive(-horizontal, horizontal));
            if (mob.level().getBlockState(pos).getCollisionShape(mob.level(), pos).isEmpty()
                    && mob.level().getBlockState(pos.below()).isSolid()) {
                return Vec3.atBottomCenterOf(pos);
            }
        }
        return null;
    }
}
