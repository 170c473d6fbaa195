// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
