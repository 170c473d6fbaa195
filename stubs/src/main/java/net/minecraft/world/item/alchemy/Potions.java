// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    public static final Holder<Potion> WATER = Holder.direct(new Potion("water"));

    private Potions() {
    }
}
