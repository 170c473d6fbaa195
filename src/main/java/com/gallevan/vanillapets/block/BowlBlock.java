/*
 * Implements a pet bowl whose fill level is the SERVINGS block-state property. Players fill it
 * through useItemOn: servingsFor says what the held stack is worth, and filledState builds the new
 * state. Pets drain it one serving at a time through hasServing and takeServing. An empty-handed
 * click reports the level, and comparators read it as a signal.
 */
package com.gallevan.vanillapets.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A pet's food or water bowl. {@link #SERVINGS} is how many meals it holds, from 0 (empty, as
 * placed) up to {@link #MAX_SERVINGS}.
 */
public class BowlBlock extends Block {
    public static final int MAX_SERVINGS = 3;
    public static final IntegerProperty SERVINGS = IntegerProperty.create("servings", 0, MAX_SERVINGS);

    public enum Kind { FOOD, WATER }

    private static final VoxelShape SHAPE = Block.column(10, 0, 4);

    /**
     * Set once per block instance. It decides which items fill the bowl, and which sound and
     * leftover container a fill produces.
     */
    private final Kind kind;

    public BowlBlock(Kind kind, Properties properties) {
        super(properties);
        this.kind = kind;
        registerDefaultState(defaultBlockState().setValue(SERVINGS, 0));
    }

    public Kind kind() {
        return kind;
    }

    /** Whether this is a bowl of the wanted kind with a serving left; false for any other block. */
    public static boolean hasServing(BlockState state, Kind kind) {
        // The instanceof test comes first, so SERVINGS is only read from bowl states. getValue on
        // a state without that property throws.
        return state.getBlock() instanceof BowlBlock bowl && bowl.kind == kind && state.getValue(SERVINGS) > 0;
    }

    /** Takes one serving out; false if the bowl at pos has none of that kind. */
    public static boolean takeServing(Level level, BlockPos pos, Kind kind) {
        BlockState state = level.getBlockState(pos);
        // The state is read fresh at pos. A bowl that was emptied or replaced since the caller
        // looked gives false and changes nothing.
        if (!hasServing(state, kind)) return false;
        // hasServing guaranteed at least 1, so the new value stays within 0 to MAX_SERVINGS.
        level.setBlockAndUpdate(pos, state.setValue(SERVINGS, state.getValue(SERVINGS) - 1));
        return true;
    }

    /** How many servings one use of the stack adds, or 0 when it doesn't fit this bowl. */
    private int servingsFor(ItemStack stack) {
        if (kind == Kind.FOOD) {
            // A food bowl accepts only what BowlFood.ofKibble recognises, and one item fills it to
            // the top.
            return BowlFood.ofKibble(stack) != null ? MAX_SERVINGS : 0;
        }
        // In a water bowl a bucket fills to the top, while a water bottle adds one serving.
        if (stack.is(Items.WATER_BUCKET)) return MAX_SERVINGS;
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        // The potion component may be absent, hence the null check. Any other potion, or any other
        // item, gives 0.
        return stack.is(Items.POTION) && contents != null && contents.is(Potions.WATER) ? 1 : 0;
    }

    /** The state of this bowl filled to the given servings by the stack. */
    protected BlockState filledState(BlockState state, ItemStack stack, int servings) {
        return state.setValue(SERVINGS, servings);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        int servings = servingsFor(stack);
        // TRY_WITH_EMPTY_HAND lets the click fall through to useWithoutItem, so an unrelated item
        // still shows the level.
        if (servings <= 0) return InteractionResult.TRY_WITH_EMPTY_HAND;
        int current = state.getValue(SERVINGS);
        // A full bowl keeps the item and only shows a message. SUCCESS stops the use from going
        // further.
        if (current >= MAX_SERVINGS) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("vanillapets.message.bowl_full"));
            }
            return InteractionResult.SUCCESS;
        }
        // Only the server changes the state, plays the sound and takes the item. The client just
        // returns SUCCESS.
        if (!level.isClientSide()) {
            // The result is clamped to the maximum: a bottle on 2 servings gives 3, and a bucket
            // on 1 gives min(3, 4) = 3.
            level.setBlockAndUpdate(pos, filledState(state, stack, Math.min(MAX_SERVINGS, current + servings)));
            if (kind == Kind.WATER) {
                boolean bucket = stack.is(Items.WATER_BUCKET);
                level.playSound(null, pos, bucket ? SoundEvents.BUCKET_EMPTY : SoundEvents.BOTTLE_EMPTY,
                        SoundSource.BLOCKS, 1.0F, 1.0F);
                // Replaces the used bucket or bottle in the hand with its empty container.
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player,
                        new ItemStack(bucket ? Items.BUCKET : Items.GLASS_BOTTLE)));
            } else {
                level.playSound(null, pos, SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1.0F, 1.0F);
                stack.consume(1, player);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        if (!level.isClientSide()) {
            player.sendOverlayMessage(Component.translatable("vanillapets.message.bowl_level",
                    state.getValue(SERVINGS), MAX_SERVINGS));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        // Integer division scales servings to a 0–15 signal: 0, 1, 2 and 3 servings give 0, 5, 10
        // and 15.
        return state.getValue(SERVINGS) * 15 / MAX_SERVINGS;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // SERVINGS must be registered here, or the constructor's setValue on the default state
        // fails.
        builder.add(SERVINGS);
    }
}
