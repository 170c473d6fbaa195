// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Placing a block: the target is the clicked block when it can be replaced, else the one beside the face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos target;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        BlockPos clicked = context.getClickedPos();
        target = context.getLevel().getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(context.getClickedFace());
    }

    @Override
    public BlockPos getClickedPos() {
        return target;
    }
}
