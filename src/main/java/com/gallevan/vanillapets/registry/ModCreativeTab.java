/*
 * Registers one creative mode tab with the platform. Its icon and contents are read from ModItems
 * lazily, inside lambdas that run when the game builds the tab, so the items must be registered by
 * then.
 */
package com.gallevan.vanillapets.registry;

import com.gallevan.vanillapets.platform.Services;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/** The single creative tab; its contents mirror {@link ModItems#ALL}. */
public final class ModCreativeTab {

    /**
     * displayItems walks ModItems.ALL on each call, so the tab lists every item that register
     * added, in that order.
     */
    public static final Supplier<CreativeModeTab> TAB = Services.PLATFORM.register(
            BuiltInRegistries.CREATIVE_MODE_TAB,
            "vanillapets",
            () -> CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                    .title(Component.translatable("itemGroup.vanillapets"))
                    .icon(() -> new ItemStack(ModItems.PET_COLLAR.get()))
                    .displayItems((parameters, output) -> ModItems.ALL.forEach(
                            item -> output.accept(item.get())))
                    .build());

    private ModCreativeTab() {}

    /** See {@link ModBlocks#init()}. */
    public static void init() {}
}
