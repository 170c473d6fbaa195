/*
 * Models an accident's mess as one block with a PUDDLE flag. Placement and survival need a sturdy
 * floor. When the block gets a random tick, a puddle is removed and a solid mess stays.
 */
package com.gallevan.vanillapets.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** What an accident leaves: a puddle, which dries away on a random tick, or a solid mess. */
public class PetMessBlock extends Block {
    /**
     * True for a puddle, false for a solid mess.
     */
    public static final BooleanProperty PUDDLE = BooleanProperty.create("puddle");
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 1, 15);

    public PetMessBlock(Properties properties) {
        super(properties);
        // New states default to a puddle, so callers must set PUDDLE to false for a solid mess.
        registerDefaultState(defaultBlockState().setValue(PUDDLE, true));
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The block below must have a sturdy top face, so a mess cannot sit on air, slabs'
        // undersides or thin blocks.
        return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Only puddles dry up; a solid mess stays until something else removes it.
        if (state.getValue(PUDDLE)) {
            level.removeBlock(pos, false);
        }
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PUDDLE);
    }
}
