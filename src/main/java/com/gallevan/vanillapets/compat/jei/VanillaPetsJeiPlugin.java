/*
 * Adds JEI item info pages for the mod's pet items. Each call to info pairs a key with a list of
 * stacks built by stacks. That list holds the plain item's stack followed by one stack per dyed
 * variant, so every colour shows the same translated text. The plugin identifies itself to JEI
 * with a fixed id built through Constants.
 */
package com.gallevan.vanillapets.compat.jei;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.registry.ModItems;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * JEI support: an info page on every pet item.
 */
@JeiPlugin
public class VanillaPetsJeiPlugin implements IModPlugin {
    private static final Identifier UID = Constants.id("jei_plugin");

    @Override
    public Identifier getPluginUid() {
        return UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each item and its dyed variants share one info page.
        info(registration, "food_bowl", stacks(List.of(ModItems.FOOD_BOWL), ModItems.DYED_FOOD_BOWLS.values()));
        info(registration, "water_bowl", stacks(List.of(ModItems.WATER_BOWL), ModItems.DYED_WATER_BOWLS.values()));
        // Items with no dyed variants pass an empty list, so only the plain stack carries the
        // page.
        info(registration, "feed_trough", stacks(List.of(ModItems.FEED_TROUGH), List.of()));
        info(registration, "water_trough", stacks(List.of(ModItems.WATER_TROUGH), List.of()));
        info(registration, "pet_bed", stacks(List.of(ModItems.PET_BED), ModItems.DYED_PET_BEDS.values()));
        info(registration, "litter_box", stacks(List.of(ModItems.LITTER_BOX), List.of()));
        info(registration, "cat_litter", stacks(List.of(ModItems.CAT_LITTER), ModItems.DYED_CAT_LITTER.values()));
        info(registration, "pee_pad", stacks(List.of(ModItems.PEE_PAD), List.of()));
        info(registration, "cat_tree", stacks(List.of(ModItems.CAT_TREE), List.of()));
        info(registration, "bird_perch", stacks(List.of(ModItems.BIRD_PERCH), List.of()));
    }

    /**
     * The key is appended to a shared prefix, so "pet_bed" reads the translation
     * vanillapets.jei.info.pet_bed.
     */
    private static void info(IRecipeRegistration registration, String key, List<ItemStack> stacks) {
        registration.addItemStackInfo(stacks, Component.translatable("vanillapets.jei.info." + key));
    }

    /**
     * Each supplier is resolved here with get() into a single-item stack. Plain stacks come first,
     * then the dyed ones in the iteration order of the given collection.
     */
    private static List<ItemStack> stacks(Collection<? extends Supplier<? extends Item>> plain,
                                          Collection<? extends Supplier<? extends Item>> dyed) {
        List<ItemStack> stacks = new ArrayList<>();
        plain.forEach(item -> stacks.add(new ItemStack(item.get())));
        dyed.forEach(item -> stacks.add(new ItemStack(item.get())));
        return stacks;
    }
}
