// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
