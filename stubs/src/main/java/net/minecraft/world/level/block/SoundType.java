// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * This stub keeps only four sounds per type, while Minecraft's SoundType also carries volume,
 * pitch and a fall sound.
 */
public record SoundType(SoundEvent getBreakSound, SoundEvent getStepSound, SoundEvent getPlaceSound, SoundEvent getHitSound) {
    public static final SoundType STONE = of("stone");
    public static final SoundType WOOD = of("wood");
    public static final SoundType WOOL = of("wool");
    public static final SoundType METAL = of("metal");
    public static final SoundType COPPER = of("copper");
    public static final SoundType GRASS = of("grass");
    public static final SoundType SAND = of("sand");
    public static final SoundType SLIME_BLOCK = of("slime_block");
    public static final SoundType DECORATED_POT = of("decorated_pot");

    private static SoundType of(String name) {
        return new SoundType(SoundEvents.event("block." + name + ".break"), SoundEvents.event("block." + name + ".step"),
                SoundEvents.event("block." + name + ".place"), SoundEvents.event("block." + name + ".hit"));
    }
}
