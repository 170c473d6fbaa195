// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** An entity leaves a player's view. */
public record ClientboundRemoveEntitiesPacket(int id) implements Packet {
}
