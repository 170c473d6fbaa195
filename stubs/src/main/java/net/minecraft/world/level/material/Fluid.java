// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.material;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;

public class Fluid {
    private final Set<TagKey<Fluid>> tags = new HashSet<>();
    private final FluidState source = new FluidState(this, true);

    public Fluid(TagKey<Fluid> tag) {
        if (tag != null) tags.add(tag);
    }

    public boolean isIn(TagKey<Fluid> tag) {
        return tags.contains(tag);
    }

    public FluidState defaultFluidState() {
        return source;
    }
}
