package com.gallevan.vanillapets.block;

import com.gallevan.vanillapets.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A litter box: 0-3 levels of fresh litter and 0-3 waste. The litter carries a {@link #COLOR}
 * from the bag that filled it; plain cat litter and sand keep the {@code NONE} default.
 */
public class LitterBoxBlock extends Block {
    /**
     * LITTER values 0..3 index SHAPES and COLLISION_SHAPES directly, so each array holds
     * MAX_LITTER + 1 entries.
     */
    public static final int MAX_LITTER = 3;
    public static final int MAX_WASTE = 3;
    public static final IntegerProperty LITTER = IntegerProperty.create("litter", 0, MAX_LITTER);
    public static final IntegerProperty WASTE = IntegerProperty.create("waste", 0, MAX_WASTE);
    public static final EnumProperty<LitterColor> COLOR = EnumProperty.create("color", LitterColor.class);

    private static final VoxelShape[] SHAPES = new VoxelShape[MAX_LITTER + 1];
    private static final VoxelShape[] COLLISION_SHAPES = new VoxelShape[MAX_LITTER + 1];

    static {
        for (int litter = 0; litter <= MAX_LITTER; litter++) {
            // In pixels: no litter gives a 1px floor, full litter (3) gives 4px.
            double surface = surfaceHeight(litter);

            // A 6px tall tray with the inside hollowed down to the litter surface, which rises
            // 1px per level of litter.
            VoxelShape pan = Block.column(16, 0, 6);
            VoxelShape hollow = Block.column(12, surface, 6);
            // Subtracting the 12px hollow from the 16px tray leaves 2px walls around a floor at
            // the litter surface.
            VoxelShape floor = Shapes.join(pan, hollow, (p, h) -> p && !h);

            // Plus a panel on the z = 0 side.
            VoxelShape door = Block.box(2, 6, 0, 14, 9, 2);

            // Collision stops at the litter surface.
            SHAPES[litter] = Shapes.or(floor, door);
            // Collision ignores the walls and the panel, so entities stand on the litter; at full
            // litter this is a 14px-wide block 4px tall.
            COLLISION_SHAPES[litter] = Block.column(14, 0, surface);
        }
    }

    public LitterBoxBlock(Properties properties) {
        super(properties);
        // A newly placed box is full of uncoloured litter and holds no waste.
        registerDefaultState(stateDefinition.any()
                .setValue(LITTER, MAX_LITTER)
                .setValue(WASTE, 0)
                .setValue(COLOR, LitterColor.NONE));
    }

    public static double surfaceHeight(int litterLevel) {
        return 1.0 + litterLevel;
    }

    /** A litter box with fresh litter and room for more waste. */
    public static boolean isUsable(BlockState state) {
        // The block check comes first, because LITTER and WASTE exist only on litter box states
        // and getValue would otherwise throw.
        return state.getBlock() instanceof LitterBoxBlock
                && state.getValue(LITTER) > 0
                && state.getValue(WASTE) < MAX_WASTE;
    }

    /** Adds one waste and plays the sand sound; false if the box isn't usable. */
    public static boolean use(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!isUsable(state)) return false;
        // isUsable has already guaranteed WASTE < MAX_WASTE, so adding one stays within the
        // property's range.
        level.setBlockAndUpdate(pos, state.setValue(WASTE, state.getValue(WASTE) + 1));
        // A null player means every nearby player hears the sound.
        level.playSound(null, pos, SoundEvents.SAND_PLACE, SoundSource.BLOCKS, 0.8F, 1.0F);
        return true;
    }

    /**
     * The colour a stack fills the box with: {@code NONE} for cat litter and sand, the dye's
     * colour for dyed cat litter, or null if the stack isn't litter.
     */
    @Nullable
    public static LitterColor litterColor(ItemStack stack) {
        // Plain litter and sand are checked before the dyed bags.
        if (stack.is(ModItems.CAT_LITTER.get()) || stack.is(Items.SAND)) return LitterColor.NONE;
        for (var entry : ModItems.DYED_CAT_LITTER.entrySet()) {
            if (stack.is(entry.getValue().get())) return LitterColor.of(entry.getKey());
        }
        return null;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state,
            Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        if (stack.is(ItemTags.SHOVELS)) {
            int waste = state.getValue(WASTE);
            // Passing on to the empty-hand interaction means a shovel used on a clean box shows
            // its status message.
            if (waste == 0) return InteractionResult.TRY_WITH_EMPTY_HAND;
            // The client returns SUCCESS without changing anything; only the server edits the
            // block, drops items and damages the shovel.
            if (!level.isClientSide()) {
                // Scooping clears all waste and uses up one level of litter.
                level.setBlockAndUpdate(pos, state.setValue(WASTE, 0)
                        .setValue(LITTER, Math.max(0, state.getValue(LITTER) - 1)));
                // The scooped waste drops as items above the box.
                Block.popResource(level, pos.above(), new ItemStack(ModItems.PET_WASTE.get(), waste));
                level.playSound(null, pos, SoundEvents.SHOVEL_FLATTEN.value(),
                        SoundSource.BLOCKS, 1.0F, 1.0F);
                stack.hurtAndBreak(1, player, hand);
            }
            return InteractionResult.SUCCESS;
        }
        LitterColor added = litterColor(stack);
        if (added == null) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // A full box still accepts a different colour, which recolours it. Refilling never clears
        // the waste.
        if (state.getValue(LITTER) >= MAX_LITTER && state.getValue(COLOR) == added) {
            // Already full of this colour.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!level.isClientSide()) {
            // Refilling tops the box back up to full and takes the new colour.
            level.setBlockAndUpdate(pos, state.setValue(LITTER, MAX_LITTER).setValue(COLOR, added));
            level.playSound(null, pos, SoundEvents.SAND_PLACE, SoundSource.BLOCKS, 1.0F, 1.0F);
            stack.consume(1, player);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level,
            BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide()) {
            player.sendOverlayMessage(Component.translatable("vanillapets.message.litter_box",
                    state.getValue(LITTER), MAX_LITTER, state.getValue(WASTE), MAX_WASTE));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // LITTER is always 0..MAX_LITTER, which matches the array bounds.
        return SHAPES[state.getValue(LITTER)];
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return COLLISION_SHAPES[state.getValue(LITTER)];
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        // 5 per waste, so a box at MAX_WASTE reads 15.
        return state.getValue(WASTE) * 5;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LITTER, WASTE, COLOR);
    }
}
