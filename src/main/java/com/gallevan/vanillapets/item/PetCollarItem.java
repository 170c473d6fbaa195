/*
 * Item subclass with no behaviour of its own; it only forwards properties to TooltipItem.
 */
package com.gallevan.vanillapets.item;

import net.minecraft.world.item.Item;

public class PetCollarItem extends TooltipItem {

    public PetCollarItem(Item.Properties props) {
        super(props);
    }
}
