// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

import org.jspecify.annotations.Nullable;

/**
 * Finds a walk over open blocks (breadth first, one block up or down a step, at most 32 blocks out)
 * to the target, or else to the block nearest it within the accuracy, and feeds its nodes to the
 * move control.
 */
public class PathNavigation {
    private static final int MAX_NODES = 4096;
    private static final int RANGE = 32;
    private final Mob mob;
    private @Nullable Path path;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public @Nullable Path createPath(BlockPos target, int accuracy) {
        Level level = mob.level();
        BlockPos start = mob.blockPosition();
        Map<BlockPos, BlockPos> from = new HashMap<>();
        Map<BlockPos, Integer> depth = new HashMap<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        from.put(start, start);
        depth.put(start, 0);
        open.add(start);
        BlockPos best = start;
        BlockPos close = null;
        while (!open.isEmpty() && from.size() < MAX_NODES) {
            BlockPos pos = open.poll();
            if (pos.equals(target)) {
                return build(from, start, pos, target, true);
            }
            // Once a block within reach is found, a few more steps may still find a nearer one.
            if (close != null && depth.get(pos) > depth.get(close) + 2) {
                break;
            }
            if (close(pos, target, accuracy) && (close == null || distance(pos, target) < distance(close, target))) {
                close = pos;
            }
            if (distance(pos, target) < distance(best, target)) {
                best = pos;
            }
            for (Direction d : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
                for (int dy : new int[] {0, 1, -1}) {
                    BlockPos nextPos = pos.relative(d).offset(0, dy, 0);
                    if (!from.containsKey(nextPos) && Math.abs(nextPos.getX() - start.getX()) <= RANGE
                            && Math.abs(nextPos.getZ() - start.getZ()) <= RANGE
                            && (canStandAt(level, nextPos) || nextPos.equals(target) && isOpen(level, nextPos))) {
                        from.put(nextPos, pos);
                        depth.put(nextPos, depth.get(pos) + 1);
                        open.add(nextPos);
                        break;
                    }
                }
            }
        }
        if (close != null) {
            return build(from, start, close, target, true);
        }
        return build(from, start, best, target, false);
    }

    public @Nullable Path createPath(Entity target, int accuracy) {
        return createPath(target.blockPosition(), accuracy);
    }

    private static boolean close(BlockPos pos, BlockPos target, int accuracy) {
        return Math.abs(pos.getX() - target.getX()) <= accuracy && Math.abs(pos.getZ() - target.getZ()) <= accuracy
                && Math.abs(pos.getY() - target.getY()) <= Math.max(1, accuracy);
    }

    private static double distance(BlockPos a, BlockPos b) {
        return a.distSqr(b);
    }

    private boolean isOpen(Level level, BlockPos pos) {
        return level.getBlockState(pos).getCollisionShape(level, pos).max(Direction.Axis.Y) <= 0.5
                && level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty();
    }

    /** Room for the mob here and something to stand on (flying mobs need no floor). */
    private boolean canStandAt(Level level, BlockPos pos) {
        return isOpen(level, pos) && (mob.isNoGravity() || level.getBlockState(pos).isSolid()
                || level.getBlockState(pos.below()).isSolid() || !level.getFluidState(pos).isEmpty());
    }

    private static Path build(Map<BlockPos, BlockPos> from, BlockPos start, BlockPos end, BlockPos target, boolean reached) {
        List<BlockPos> nodes = new ArrayList<>();
        for (BlockPos pos = end; !pos.equals(start); pos = from.get(pos)) {
            nodes.add(pos);
        }
        Collections.reverse(nodes);
        return new Path(nodes, target, reached);
    }

    public boolean moveTo(@Nullable Path newPath, double newSpeed) {
        path = newPath;
        speed = newSpeed;
        return newPath != null;
    }

    public boolean moveTo(double x, double y, double z, double newSpeed) {
        return moveTo(createPath(BlockPos.containing(x, y, z), 1), newSpeed);
    }

    public boolean moveTo(Entity target, double newSpeed) {
        return moveTo(createPath(target, 1), newSpeed);
    }

    public void stop() {
        path = null;
    }

    public boolean isDone() {
        return path == null || path.isDone();
    }

    public @Nullable Path getPath() {
        return path;
    }

    /**
     * Steers toward the next node; a node counts as passed once the mob is within half a block of
     * it, the last one once the mob stands on its centre.
     */
    public void tick() {
        if (isDone()) return;
        BlockPos node = path.getNextNodePos();
        double dx = node.getX() + 0.5 - mob.getX();
        double dz = node.getZ() + 0.5 - mob.getZ();
        double reach = node.equals(path.getEndNode()) ? 0.01 : 0.25;
        if (dx * dx + dz * dz < reach && Math.abs(node.getY() - mob.getY()) < 1.5) {
            path.advance();
            if (isDone()) return;
            node = path.getNextNodePos();
        }
        mob.getMoveControl().setWantedPosition(node.getX() + 0.5, node.getY(), node.getZ() + 0.5, speed);
    }
}
