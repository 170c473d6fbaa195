// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FlowingFluid extends Fluid {
    public FlowingFluid(TagKey<Fluid> tag) {
        super(tag);
    }
}
