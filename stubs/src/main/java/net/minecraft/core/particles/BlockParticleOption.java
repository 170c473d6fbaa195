// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> getType, BlockState state) implements ParticleOptions {
}
