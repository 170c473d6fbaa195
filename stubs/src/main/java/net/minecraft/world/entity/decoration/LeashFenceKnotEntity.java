// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The knot a lead is tied to on a fence post. */
public class LeashFenceKnotEntity extends Entity {
    public LeashFenceKnotEntity(EntityType<? extends LeashFenceKnotEntity> type, Level level) {
        super(type, level);
    }

    /** Ties a knot on the fence at pos. */
    public static LeashFenceKnotEntity getOrCreateKnot(Level level, BlockPos pos) {
        LeashFenceKnotEntity knot = new LeashFenceKnotEntity(EntityType.LEASH_KNOT, level);
        knot.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        level.addFreshEntity(knot);
        return knot;
    }
}
