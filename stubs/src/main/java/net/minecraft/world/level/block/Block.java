// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class Block extends BlockBehaviour implements net.minecraft.world.item.ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;
    private final Set<TagKey<Block>> tags = new HashSet<>();
    private @Nullable Item item;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create();
        defaultState = stateDefinition.any();
    }

    /** A number for a state, as level events carry it. */
    public static int getId(BlockState state) {
        // Unlike Minecraft, where each block state has its own number from a state registry, this
        // stub gives all states of one block the same number: the position of the block's
        // identifier in the block registry's key set.
        return net.minecraft.core.registries.BuiltInRegistries.BLOCK.keySet().stream().toList().indexOf(state.getBlock().id());
    }

    /** A box in pixels (0..16). */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** A box of the given width centred on the block, from minY to maxY (pixels). */
    public static VoxelShape column(double width, double minY, double maxY) {
        return box(8 - width / 2, minY, 8 - width / 2, 8 + width / 2, maxY, 8 + width / 2);
    }

    /** Drops a stack as an item entity at the centre of pos. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // This stub drops the item exactly at the block centre and checks no game rule. Minecraft
        // adds a small random offset and skips the drop when block drops are turned off.
        if (!level.isClientSide() && !stack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    /** Called after a player placed this block. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    /** Called on a block when a neighbour changed; returns the state it should now have. */
    protected BlockState updateShape(BlockState state, LevelReader level, BlockPos pos, Direction direction,
            BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return state;
    }

    public BlockState neighbourChanged(BlockState state, LevelReader level, BlockPos pos, Direction direction,
            BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        BlockState updated = updateShape(state, level, pos, direction, neighborPos, neighborState, random);
        return updated.canSurvive(level, pos) ? updated : net.minecraft.world.level.block.Blocks.AIR.defaultBlockState();
    }

    public FluidState fluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    public boolean isAirBlock() {
        return properties.air;
    }

    public void addTag(TagKey<Block> tag) {
        tags.add(tag);
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public void setItem(Item blockItem) {
        item = blockItem;
    }

    public Item asItem() {
        return item != null ? item : net.minecraft.world.item.Items.AIR;
    }

    public Identifier id() {
        return properties.id.identifier();
    }

    public String getDescriptionId() {
        return id().toLanguageKey("block");
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public String toString() {
        return "Block{" + (properties.id != null ? id() : "?") + "}";
    }
}
