// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.protocol;

/** Something sent over a connection. */
public interface Packet {
}
