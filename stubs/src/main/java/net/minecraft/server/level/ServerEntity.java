// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;

/** An entity as the server shows it to players: who sees it. */
public class ServerEntity {
    private final Entity entity;
    final Set<ServerPlayer> seenBy = new HashSet<>();

    public ServerEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /** A player starts seeing the entity: its client is told of it. */
    public void addPairing(ServerPlayer player) {
        seenBy.add(player);
        player.connection.send(new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(entity));
    }

    public void removePairing(ServerPlayer player) {
        seenBy.remove(player);
        player.connection.send(new net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket(entity.getId()));
    }
}
