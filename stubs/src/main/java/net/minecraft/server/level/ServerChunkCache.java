// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jspecify.annotations.Nullable;

/** The server level's chunks, and which players see (track) which entity. */
public class ServerChunkCache {
    /** How far a player sees entities, in blocks. */
    public static final double TRACKING_RANGE = 64;
    private final ServerLevel level;
    private final Map<Entity, ServerEntity> tracked = new HashMap<>();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public @Nullable LevelChunk getChunkNow(int x, int z) {
        return level.getChunkNow(x, z);
    }

    /** Players in the level start seeing entities that came within range and stop seeing those that left. */
    public void tick() {
        tracked.values().removeIf(server -> {
            Entity entity = server.getEntity();
            if (!entity.isRemoved() && entity.level() == level) return false;
            List.copyOf(server.seenBy).forEach(server::removePairing);
            return true;
        });
        List<ServerPlayer> players = level.players();
        for (Entity entity : level.getEntities()) {
            ServerEntity server = tracked.computeIfAbsent(entity, ServerEntity::new);
            for (ServerPlayer player : players) {
                boolean inRange = player != entity && player.distanceToSqr(entity) <= TRACKING_RANGE * TRACKING_RANGE;
                if (inRange && !server.seenBy.contains(player)) {
                    server.addPairing(player);
                } else if (!inRange && server.seenBy.contains(player)) {
                    server.removePairing(player);
                }
            }
            server.seenBy.removeIf(p -> p.level() != level);
        }
    }

    public void sendToTrackingPlayers(Entity entity, Packet packet) {
        ServerEntity server = tracked.get(entity);
        if (server != null) {
            for (ServerPlayer player : List.copyOf(server.seenBy)) {
                player.connection.send(packet);
            }
        }
    }
}
