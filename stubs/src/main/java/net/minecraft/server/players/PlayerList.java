// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/** The players online. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /**
     * Scans the list, where the game keeps a UUID map; null gives null in both.
     */
    public @Nullable ServerPlayer getPlayer(@Nullable UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public @Nullable ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getPlainName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public void add(ServerPlayer player) {
        players.add(player);
    }
}
