// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.block;

/** Marks a block that moves entities to another dimension. */
public interface Portal {
}
