// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** An entity comes into a player's view (in-process: it names the server's entity). */
public record ClientboundAddEntityPacket(Entity entity) implements Packet {
}
