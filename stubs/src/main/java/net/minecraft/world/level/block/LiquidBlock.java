// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

/** A still source block of a fluid. */
public class LiquidBlock extends Block {
    private final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    @Override
    public FluidState fluidState(BlockState state) {
        return fluid.defaultFluidState();
    }
}
