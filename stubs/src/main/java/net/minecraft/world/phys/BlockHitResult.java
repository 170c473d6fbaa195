// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(location, direction, pos, false, inside);
    }

    /**
     * The inside flag is dropped here, whereas the game's BlockHitResult stores it and reports it
     * through isInside.
     */
    private BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss, boolean inside) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.pos = pos;
    }

    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(location, direction, pos, true, false);
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }

    public Direction getDirection() {
        return direction;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
