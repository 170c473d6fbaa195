/*
 * Implements a two-block cat tree held as two states of one block, told apart by HALF. Placement
 * checks for room above and then writes the upper half with the same FACING. Each half watches its
 * partner through updateShape and turns to air when the partner is gone. The static helpers give
 * other code the spots where a cat scratches and where it lies.
 */
package com.gallevan.vanillapets.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A two-block cat tree: a scratching trunk in the lower half with its front on the {@link #FACING}
 * side, and a platform on top of the upper half. Both halves are placed and broken together.
 */
public class CatTreeBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;
    /**
     * Lower half: a full-width base 2 pixels high, with a 6-pixel trunk rising from it to the top
     * of the block.
     */
    private static final VoxelShape LOWER = Shapes.or(Block.column(16, 0, 2), Block.column(6, 2, 16));
    /**
     * Upper half: the trunk continues to 14/16 under a full-width platform 2 pixels thick.
     */
    private static final VoxelShape UPPER = Shapes.or(Block.column(6, 0, 14), Block.column(16, 14, 16));

    public CatTreeBlock(Properties properties) {
        super(properties);
        // The default is a north-facing lower half, which getStateForPlacement then turns toward
        // the player.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(HALF, DoubleBlockHalf.LOWER));
    }

    public static boolean isCatTree(BlockState state) {
        return state.getBlock() instanceof CatTreeBlock;
    }

    public static boolean isLowerHalf(BlockState state) {
        // isCatTree is checked first, so HALF is read only from cat-tree states.
        return isCatTree(state) && state.getValue(HALF) == DoubleBlockHalf.LOWER;
    }

    /** The floor point in front of the trunk, on the FACING side (north for any other state). */
    public static Vec3 scratchSpot(BlockPos pos, BlockState state) {
        Direction facing = isCatTree(state) ? state.getValue(FACING) : Direction.NORTH;
        // Half a block out from the centre toward FACING, at floor level. Facing east (stepX 1,
        // stepZ 0) gives (x + 1.0, y, z + 0.5), the middle of the east edge.
        return new Vec3(pos.getX() + 0.5 + facing.getStepX() * 0.5, pos.getY(), pos.getZ() + 0.5 + facing.getStepZ() * 0.5);
    }

    /** Where a cat lies on top of the tree whose lower half is at pos. */
    public static Vec3 topPlatform(BlockPos pos) {
        // The lower half is at y and the upper at y + 1, whose platform tops out at 16/16, so the
        // cat lies at y + 2.
        return new Vec3(pos.getX() + 0.5, pos.getY() + 2, pos.getZ() + 0.5);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos above = context.getClickedPos().above();
        // Returning null cancels the placement, so the upper half is never written over a block
        // that cannot be replaced.
        if (!context.getLevel().getBlockState(above).canBeReplaced()) return null;
        // The front faces back toward the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Copies the placed lower state with HALF switched to UPPER, so both halves share FACING.
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
    }

    /** A half whose partner is gone goes too. */
    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, BlockPos pos, Direction direction,
            BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        boolean lower = state.getValue(HALF) == DoubleBlockHalf.LOWER;
        // A lower half checks the block above and an upper half the block below. If the partner is
        // no longer this block, this half becomes air, so breaking either half removes both.
        if (direction == (lower ? Direction.UP : Direction.DOWN) && !neighborState.is(this)) {
            return Blocks.AIR.defaultBlockState();
        }
        return state;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Each half has its own shape, chosen by HALF.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? LOWER : UPPER;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HALF);
    }
}
