// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(null) {
        private final FluidState empty = new FluidState(this, false);

        @Override
        public FluidState defaultFluidState() {
            return empty;
        }
    };
    public static final FlowingFluid WATER = new FlowingFluid(FluidTags.WATER);
    public static final FlowingFluid LAVA = new FlowingFluid(FluidTags.LAVA);

    private Fluids() {
    }
}
