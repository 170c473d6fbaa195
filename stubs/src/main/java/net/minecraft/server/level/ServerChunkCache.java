// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jspecify.annotations.Nullable;

/** The server level's chunks, and which players see which entity. */
public class ServerChunkCache {
    /** How far a player sees entities, in blocks. */
    public static final double TRACKING_RANGE = 64;
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public @Nullable LevelChunk getChunkNow(int x, int z) {
        return level.getChunkNow(x, z);
    }

    public void sendToTrackingPlayers(Entity entity, Packet packet) {
        for (ServerPlayer player : level.players()) {
            if (player != entity && player.distanceToSqr(entity) <= TRACKING_RANGE * TRACKING_RANGE) {
                player.connection.send(packet);
            }
        }
    }
}
