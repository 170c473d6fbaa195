package com.gallevan.vanillapets.block;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.DyeColor;

/** The colour of a litter box's litter: NONE for plain litter and sand, else the dye of the bag. */
public enum LitterColor implements StringRepresentable {
    NONE, WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN,
    RED, BLACK;

    public static LitterColor of(DyeColor color) {
        return valueOf(color.name());
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
