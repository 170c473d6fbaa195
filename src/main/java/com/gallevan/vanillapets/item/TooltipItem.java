/*
 * Gives every item of this class, and of its subclasses, one grey tooltip line, looked up by the
 * item's description key with ".tooltip" appended.
 */
package com.gallevan.vanillapets.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/** An item with one tooltip line, from the lang key "<item key>.tooltip". */
public class TooltipItem extends Item {
    public TooltipItem(Item.Properties props) {
        super(props);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltip, TooltipFlag flag) {
        // The key is the item's description id plus ".tooltip". A missing language entry shows the
        // raw key.
        tooltip.accept(Component.translatable(getDescriptionId() + ".tooltip").withStyle(ChatFormatting.GRAY));
    }
}
