/*
 * A directional trough of one fixed Kind, feed or water, that stores its servings as a LEVEL
 * block-state value from 0 to 6. Players fill it through useItemOn, where servingsFor decides how
 * much an item adds and any overflow past full is dropped. Other code draws servings down one at a
 * time through hasServing and takeServing. The level is reported on an empty-hand use and exposed
 * as a comparator signal, and FACING chooses which outline shape is used.
 */
package com.gallevan.vanillapets.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A shared feed or water trough. {@link #LEVEL} is how many servings it holds, from 0 empty up
 * to {@link #MAX_LEVEL} full.
 */
public class TroughBlock extends Block {
    /**
     * Six divides evenly by three, so a water bottle's MAX_LEVEL / 3 is exactly 2 servings.
     */
    public static final int MAX_LEVEL = 6;

    /**
     * Each trough block gets its kind at construction: a water trough accepts only water vessels
     * and a feed trough only food.
     */
    public enum Kind { FEED, WATER }

    /**
     * Values must stay within 0..MAX_LEVEL, because setValue throws outside the property's range.
     * Every write here either checks or clamps against these bounds.
     */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, MAX_LEVEL);
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /** Height of the trough's rim, in blocks. */
    public static final double RIM_HEIGHT = 10 / 16.0;

    // The long axis runs across FACING.
    private static final VoxelShape SHAPE_X = Block.box(0, 0, 3, 16, 10, 13);
    /**
     * Both boxes are 10px tall, matching RIM_HEIGHT, and 10px wide across their short axis.
     */
    private static final VoxelShape SHAPE_Z = Block.box(3, 0, 0, 13, 10, 16);

    // Animal food tags a feed trough accepts.
    private static final List<TagKey<Item>> FEED = List.of(
            ItemTags.COW_FOOD, ItemTags.SHEEP_FOOD,
            ItemTags.PIG_FOOD, ItemTags.GOAT_FOOD,
            ItemTags.HORSE_FOOD, ItemTags.LLAMA_FOOD,
            ItemTags.CAMEL_FOOD, ItemTags.CHICKEN_FOOD,
            ItemTags.PANDA_FOOD, ItemTags.SNIFFER_FOOD,
            ItemTags.ARMADILLO_FOOD);

    private final Kind kind;

    public TroughBlock(Kind kind, Properties properties) {
        super(properties);
        this.kind = kind;
        // A new trough starts empty and facing north, and getStateForPlacement replaces the facing
        // when a player places one.
        registerDefaultState(stateDefinition.any()
                .setValue(LEVEL, 0)
                .setValue(FACING, Direction.NORTH));
    }

    public Kind kind() {
        return kind;
    }

    public static boolean isTrough(BlockState state) {
        return state.getBlock() instanceof TroughBlock;
    }

    /** Whether this trough of the wanted kind has a serving left. */
    public static boolean hasServing(BlockState state, Kind kind) {
        // A non-trough state fails the instanceof check first, so LEVEL, which it lacks, is never
        // read. The binding also gives access to the kind field.
        return state.getBlock() instanceof TroughBlock trough
                && trough.kind == kind && state.getValue(LEVEL) > 0;
    }

    /** Takes one serving out; false if the trough at pos has none of that kind. */
    public static boolean takeServing(Level level, BlockPos pos, Kind kind) {
        BlockState state = level.getBlockState(pos);
        if (!hasServing(state, kind)) return false;
        // The check above guarantees LEVEL is at least 1, so the decremented value never drops
        // below 0.
        level.setBlockAndUpdate(pos, state.setValue(LEVEL, state.getValue(LEVEL) - 1));
        return true;
    }

    /** How many servings one use of the stack adds, or 0 when it doesn't fit this trough. */
    public int servingsFor(ItemStack stack) {
        // A water trough returns here before any feed rule is tried, so the two kinds accept
        // separate sets of items.
        if (kind == Kind.WATER) {
            if (stack.is(Items.WATER_BUCKET)) return MAX_LEVEL;
            // A water bottle gives a third of what a bucket does.
            PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
            // The null check covers potion stacks without contents. Only plain water counts, so
            // other potions return 0.
            if (stack.is(Items.POTION) && contents != null
                    && contents.is(Potions.WATER)) {
                return MAX_LEVEL / 3;
            }
            return 0;
        }
        // A hay block fills the whole trough.
        if (stack.is(Items.HAY_BLOCK)) return MAX_LEVEL;
        // Apples, raw cod and salmon, and anything in an animal food tag give one serving.
        if (stack.is(Items.APPLE) || stack.is(Items.COD) || stack.is(Items.SALMON)) return 1;
        // The first matching tag returns 1, so a food that appears in several tags still gives a
        // single serving.
        for (TagKey<Item> tag : FEED) {
            if (stack.is(tag)) return 1;
        }
        return 0;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand,
            BlockHitResult hit) {
        int servings = servingsFor(stack);
        // Returning TRY_WITH_EMPTY_HAND for an item that doesn't fit lets the game fall back to
        // useWithoutItem, which shows the level.
        if (servings <= 0) return InteractionResult.TRY_WITH_EMPTY_HAND;

        int current = state.getValue(LEVEL);
        // A full trough still returns SUCCESS, so nothing is consumed and the hand action ends
        // here. The server sends a message saying the trough is full.
        if (current >= MAX_LEVEL) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("vanillapets.message.trough_full"));
            }
            return InteractionResult.SUCCESS;
        }
        if (!level.isClientSide()) {
            // Overflow is discarded: a hay block used on a trough at level 4 gives min(6, 4 + 6) =
            // 6, and the whole block is still consumed.
            level.setBlockAndUpdate(pos, state.setValue(LEVEL, Math.min(MAX_LEVEL, current + servings)));
            if (kind == Kind.WATER) {
                // The water goes in and the empty vessel comes back.
                ItemStack empty = new ItemStack(stack.is(Items.WATER_BUCKET) ? Items.BUCKET : Items.GLASS_BOTTLE);
                // The sound is chosen while the held stack is still the water vessel.
                level.playSound(null, pos, stack.is(Items.WATER_BUCKET)
                        ? SoundEvents.BUCKET_EMPTY : SoundEvents.BOTTLE_EMPTY,
                        SoundSource.BLOCKS, 1.0F, 1.0F);
                // createFilledResult swaps the held stack for the empty vessel, which covers
                // creative mode and stacks holding more than one.
                player.setItemInHand(hand, ItemUtils
                        .createFilledResult(stack, player, empty));
            } else {
                level.playSound(null, pos,
                        stack.is(Items.HAY_BLOCK) ? SoundEvents.GRASS_PLACE : SoundEvents.CROP_PLANTED,
                        SoundSource.BLOCKS, 1.0F, 1.0F);
                // A feed item is used up one at a time, whatever number of servings it added.
                stack.consume(1, player);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
            Player player, BlockHitResult hit) {
        if (!level.isClientSide()) {
            player.sendOverlayMessage(Component.translatable("vanillapets.message.trough_level",
                    state.getValue(LEVEL), MAX_LEVEL));
        }
        return InteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The trough faces back toward the player who placed it: a player looking north places one
        // facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A north or south facing uses the box that is long along X, so the long axis runs across
        // FACING.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z ? SHAPE_X : SHAPE_Z;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Mobs never plan a path through the trough.
        return false;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    /**
     * The level is scaled to 0-15 with integer division, so levels 1 to 6 read 2, 5, 7, 10, 12 and
     * 15.
     */
    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        // Fill fraction, so a half-full trough still reads stronger than an empty one.
        return state.getValue(LEVEL) * 15 / MAX_LEVEL;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Only FACING turns, and LEVEL carries over unchanged.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror is applied as the rotation that maps the current facing to its mirrored facing,
        // so it reuses rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be declared here for the default state and every setValue call to
        // work.
        builder.add(LEVEL, FACING);
    }
}
