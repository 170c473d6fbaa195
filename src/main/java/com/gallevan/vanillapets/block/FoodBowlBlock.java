/*
 * A bowl block that also records which pet food fills it, as a FOOD block-state property added on
 * top of the parent bowl's state. When the parent produces the filled state, the food type is
 * taken from the stack used, and unrecognised stacks count as kibble.
 */
package com.gallevan.vanillapets.block;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jspecify.annotations.Nullable;

public class FoodBowlBlock extends BowlBlock {
    public static final EnumProperty<BowlFood> FOOD = EnumProperty.create("food", BowlFood.class);

    public FoodBowlBlock(Properties properties) {
        super(Kind.FOOD, properties);
    }

    /** The food in a bowl state, or null if the state has no food property. */
    @Nullable
    public static BowlFood foodIn(BlockState state) {
        // The hasProperty guard makes states of other blocks return null instead of making
        // getValue throw.
        return state.hasProperty(FOOD) ? state.getValue(FOOD) : null;
    }

    @Override
    protected BlockState filledState(BlockState state, ItemStack stack, int servings) {
        // The parent sets its own fill values first, then the food is stamped from the same stack.
        return super.filledState(state, stack, servings).setValue(FOOD, BowlFood.of(stack));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties must be declared too, or its setValue calls would fail on this
        // block's states.
        super.createBlockStateDefinition(builder);
        builder.add(FOOD);
    }
}
