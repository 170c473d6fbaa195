// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.phys.shapes;

import java.util.BitSet;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(new BitSet());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    /** A box in block units (0..1); voxels whose centre lies inside are filled. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Snaps to a 1/16 grid inside one block and gives an empty shape for an inverted box; the
        // game keeps exact bounds, allows boxes past the block and throws on inverted ones.
        BitSet bits = new BitSet();
        int n = VoxelShape.N;
        for (int y = 0; y < n; y++) {
            for (int z = 0; z < n; z++) {
                for (int x = 0; x < n; x++) {
                    double cx = (x + 0.5) / n;
                    double cy = (y + 0.5) / n;
                    double cz = (z + 0.5) / n;
                    if (cx > x1 && cx < x2 && cy > y1 && cy < y2 && cz > z1 && cz < z2) {
                        bits.set(VoxelShape.index(x, y, z));
                    }
                }
            }
        }
        return new VoxelShape(bits);
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        BitSet bits = (BitSet) first.bits.clone();
        for (VoxelShape other : others) {
            bits.or(other.bits);
        }
        return new VoxelShape(bits);
    }

    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        BitSet bits = new BitSet();
        int total = VoxelShape.N * VoxelShape.N * VoxelShape.N;
        for (int i = 0; i < total; i++) {
            if (op.apply(a.bits.get(i), b.bits.get(i))) {
                bits.set(i);
            }
        }
        return new VoxelShape(bits);
    }
}
