// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

/** A mob that can be scooped into a bucket. */
public interface Bucketable {
}
