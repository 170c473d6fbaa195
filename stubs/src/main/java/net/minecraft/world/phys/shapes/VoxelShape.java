// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.phys.shapes;

import java.util.BitSet;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** A block-sized shape made of 1/16 voxels. */
public final class VoxelShape {
    static final int N = 16;
    final BitSet bits;

    VoxelShape(BitSet bits) {
        this.bits = bits;
    }

    static int index(int x, int y, int z) {
        return (y * N + z) * N + x;
    }

    public boolean isEmpty() {
        return bits.isEmpty();
    }

    public boolean filled(int x, int y, int z) {
        return bits.get(index(x, y, z));
    }

    /** Highest filled point, in blocks (0 when empty). */
    public double max(Direction.Axis axis) {
        // For an empty shape this stub gives 0, where the game gives negative infinity.
        double max = 0;
        for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) {
            int c = axis == Direction.Axis.X ? i % N : axis == Direction.Axis.Z ? (i / N) % N : i / (N * N);
            max = Math.max(max, (c + 1) / (double) N);
        }
        return max;
    }

    public double min(Direction.Axis axis) {
        double min = 1;
        for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) {
            int c = axis == Direction.Axis.X ? i % N : axis == Direction.Axis.Z ? (i / N) % N : i / (N * N);
            min = Math.min(min, c / (double) N);
        }
        // For an empty shape this stub gives 0, where the game gives positive infinity.
        return isEmpty() ? 0 : min;
    }

    /** True when the outermost layer on that side is completely filled. */
    public boolean coversFace(Direction face) {
        for (int a = 0; a < N; a++) {
            for (int b = 0; b < N; b++) {
                boolean set = switch (face) {
                    case UP -> filled(a, N - 1, b);
                    case DOWN -> filled(a, 0, b);
                    case NORTH -> filled(a, b, 0);
                    case SOUTH -> filled(a, b, N - 1);
                    case WEST -> filled(0, a, b);
                    case EAST -> filled(N - 1, a, b);
                };
                if (!set) return false;
            }
        }
        return true;
    }

    public AABB bounds() {
        // For an empty shape this stub returns a zero-sized box, where the game throws
        // UnsupportedOperationException.
        return new AABB(min(Direction.Axis.X), min(Direction.Axis.Y), min(Direction.Axis.Z),
                max(Direction.Axis.X), max(Direction.Axis.Y), max(Direction.Axis.Z));
    }
}
