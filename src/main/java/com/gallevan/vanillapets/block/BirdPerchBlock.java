/*
 * Defines the perch block: one fixed outline, a thin post under a crossbar, and isPerch, which
 * lets other code tell whether a state is a perch from its block type alone.
 */
package com.gallevan.vanillapets.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A stand with a bar on top, at y + 15/16, where parrots perch and roost. */
public class BirdPerchBlock extends Block {
    /**
     * The post is 2 pixels wide, centred, and runs from the floor to 13/16. The bar spans x 1 to
     * 15 and z 7 to 9, from 13/16 to 15/16.
     */
    private static final VoxelShape SHAPE = Shapes.or(Block.column(2, 0, 13), Block.box(1, 13, 7, 15, 15, 9));

    public BirdPerchBlock(Properties properties) {
        super(properties);
    }

    public static boolean isPerch(BlockState state) {
        return state.getBlock() instanceof BirdPerchBlock;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
