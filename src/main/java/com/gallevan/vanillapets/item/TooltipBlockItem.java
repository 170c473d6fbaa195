/*
 * Gives every block item of this class one grey tooltip line, looked up by the item's description
 * key with ".tooltip" appended.
 */
package com.gallevan.vanillapets.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

/** A block item with one tooltip line, from the lang key "<block key>.tooltip". */
public class TooltipBlockItem extends BlockItem {
    public TooltipBlockItem(Block block, Properties props) {
        super(block, props);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltip, TooltipFlag flag) {
        // For a block item, getDescriptionId is the block's key, so the language file needs an
        // entry "block.<namespace>.<name>.tooltip". Without it, the raw key is shown.
        tooltip.accept(Component.translatable(getDescriptionId() + ".tooltip").withStyle(ChatFormatting.GRAY));
    }
}
