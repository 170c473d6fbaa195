// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

/** The blocks to walk through, ending at the target or as close as it could get. */
public class Path {
    private final List<BlockPos> nodes;
    private final BlockPos target;
    private final boolean reached;
    private int next;

    public Path(List<BlockPos> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    public boolean canReach() {
        return reached;
    }

    public BlockPos getTarget() {
        return target;
    }

    public List<BlockPos> nodes() {
        return nodes;
    }

    public boolean isDone() {
        return next >= nodes.size();
    }

    public BlockPos getNextNodePos() {
        return nodes.get(next);
    }

    public void advance() {
        next++;
    }

    public BlockPos getEndNode() {
        return nodes.isEmpty() ? target : nodes.get(nodes.size() - 1);
    }
}
