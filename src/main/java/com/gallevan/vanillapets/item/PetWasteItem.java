package com.gallevan.vanillapets.item;

import net.minecraft.world.item.Item;

/** What a litter box is cleaned of. */
public class PetWasteItem extends Item {
    public PetWasteItem(Item.Properties props) {
        super(props);
    }
}
