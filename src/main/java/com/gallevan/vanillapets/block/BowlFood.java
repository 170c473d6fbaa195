package com.gallevan.vanillapets.block;

import com.gallevan.vanillapets.registry.ModItems;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public enum BowlFood implements StringRepresentable {
    KIBBLE("kibble"),
    FISH("fish"),
    MEATY("meaty"),
    SEEDS("seeds"),
    VEGGIE("veggie");

    /**
     * Becomes the food property value in block states, so it must stay lowercase and must not
     * change.
     */
    private final String name;

    BowlFood(String name) {
        this.name = name;
    }

    /**
     * The food a stack is recognized as, one of the five pet foods, or null if it isn't a pet
     * food at all.
     */
    @Nullable
    public static BowlFood ofKibble(ItemStack stack) {
        // The first match wins; a stack matching none of the five foods gives null.
        if (stack.is(ModItems.PET_KIBBLE.get())) return KIBBLE;
        if (stack.is(ModItems.FISH_KIBBLE.get())) return FISH;
        if (stack.is(ModItems.MEATY_KIBBLE.get())) return MEATY;
        if (stack.is(ModItems.SEED_MIX.get())) return SEEDS;
        if (stack.is(ModItems.VEGGIE_KIBBLE.get())) return VEGGIE;
        return null;
    }

    /** {@link #ofKibble}, or {@link #KIBBLE} when the stack isn't recognized. */
    public static BowlFood of(ItemStack stack) {
        // Falls back to KIBBLE so the result is never null and can be stored in a block state.
        BowlFood food = ofKibble(stack);
        return food != null ? food : KIBBLE;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
