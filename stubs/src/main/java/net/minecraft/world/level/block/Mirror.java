// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirrors a facing: across the x axis (LEFT_RIGHT) or the z axis (FRONT_BACK). */
    public Rotation getRotation(Direction facing) {
        Direction.Axis flipped = this == LEFT_RIGHT ? Direction.Axis.Z : Direction.Axis.X;
        return this != NONE && facing.getAxis() == flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
