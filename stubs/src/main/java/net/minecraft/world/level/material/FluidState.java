// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;
    private final boolean source;

    FluidState(Fluid fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    public Fluid getType() {
        return fluid;
    }

    public boolean is(TagKey<Fluid> tag) {
        return fluid.isIn(tag);
    }

    public boolean is(Fluid other) {
        return fluid == other;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }

    public boolean isSource() {
        return source;
    }
}
