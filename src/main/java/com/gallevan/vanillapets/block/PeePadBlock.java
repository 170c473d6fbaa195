/*
 * Models a training pad whose wear is the USES block-state property, counting up from 0 to
 * MAX_USES. use is the one method shown that advances it, and it applies isUsable as its guard. A
 * pad at MAX_USES stays in the world but is no longer usable.
 */
package com.gallevan.vanillapets.block;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A thin training pad; it takes {@link #MAX_USES} uses before it is spent. */
public class PeePadBlock extends Block {
    public static final int MAX_USES = 3;
    public static final IntegerProperty USES = IntegerProperty.create("uses", 0, MAX_USES);
    /**
     * A full-width sheet 1 pixel thick.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 1, 16);

    public PeePadBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(USES, 0));
    }

    /** A pee pad with room for another use. */
    public static boolean isUsable(BlockState state) {
        // The instanceof test comes first, so USES is only read from pad states.
        return state.getBlock() instanceof PeePadBlock && state.getValue(USES) < MAX_USES;
    }

    /** Adds one use; false if the pad can take no more. */
    public static boolean use(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The state is re-read at pos. A pad that is spent or gone gives false and is left
        // unchanged.
        if (!isUsable(state)) return false;
        // The pad was usable, so USES was below 3 and the new value is at most MAX_USES.
        level.setBlockAndUpdate(pos, state.setValue(USES, state.getValue(USES) + 1));
        // With a null player, the sound goes to every nearby player.
        level.playSound(null, pos, SoundEvents.WOOL_STEP, SoundSource.BLOCKS, 0.8F, 1.0F);
        return true;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(USES);
    }
}
