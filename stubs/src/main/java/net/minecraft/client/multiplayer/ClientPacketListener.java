// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

import standin.game.Payloads;

/**
 * The client's side of its player's connection to the in-process server: entities the player sees
 * are copied into the client level and follow their server bodies each tick.
 */
public class ClientPacketListener {
    private final Minecraft minecraft;
    private final MinecraftServer server;
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(Minecraft minecraft, MinecraftServer server, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.server = server;
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /**
     * Only custom payloads are acted on, handed straight to the server player; every other packet
     * is dropped, while the game sends each packet over the connection.
     */
    public void send(Packet packet) {
        if (packet instanceof ServerboundCustomPayloadPacket custom) {
            Payloads.toServer(custom.payload(), serverPlayer);
        }
    }

    /**
     * Built fresh from the server's player list on each call, unlike the game, which keeps the
     * player info the server has sent.
     */
    public @Nullable PlayerInfo getPlayerInfo(UUID id) {
        ServerPlayer player = server.getPlayerList().getPlayer(id);
        return player == null ? null : new PlayerInfo(id, player.getPlainName());
    }

    /** A fresh client level for the player's dimension, with the local player in it. */
    public void changeLevel(ServerPlayer player) {
        ClientLevel level = new ClientLevel(player.level().dimension());
        LocalPlayer local = new LocalPlayer(level, player.getPlainName());
        local.setId(player.getId());
        local.setUUID(player.getUUID());
        level.addFreshEntity(local);
        minecraft.level = level;
        minecraft.player = local;
        follow(local, player);
    }

    public void handle(Packet packet) {
        ClientLevel level = minecraft.level;
        if (level == null) return;
        if (packet instanceof ClientboundAddEntityPacket add && !(add.entity() instanceof Player)) {
            Entity copy = add.entity().getType().create(level);
            if (copy != null) {
                copy.setId(add.entity().getId());
                copy.setUUID(add.entity().getUUID());
                follow(copy, add.entity());
                level.addFreshEntity(copy);
            }
        } else if (packet instanceof ClientboundRemoveEntitiesPacket remove && level.getEntity(remove.id()) != null
                && level.getEntity(remove.id()) != minecraft.player) {
            level.getEntity(remove.id()).discard();
        }
    }

    /**
     * Each client tick the copies take their server bodies' place, pose and names (walking copies swing
     * their legs as far as they moved), and the level takes the server's clock.
     */
    public void tick() {
        // The game moves the client's entities by the packets the server sends; here each copy
        // reads its server entity directly every tick, and a new dimension rebuilds the level.
        if (minecraft.level == null || minecraft.level.dimension() != serverPlayer.level().dimension()) {
            changeLevel(serverPlayer);
        }
        for (Entity copy : minecraft.level.getEntities()) {
            Entity body = copy == minecraft.player ? serverPlayer : serverPlayer.level().getEntity(copy.getId());
            if (body != null) {
                if (copy instanceof LivingEntity living) {
                    living.walkAnimation.update((float) Math.hypot(body.getX() - copy.getX(), body.getZ() - copy.getZ()));
                }
                follow(copy, body);
            }
        }
        minecraft.level.setTime(serverPlayer.level().getGameTime(), serverPlayer.level().getDayTime());
    }

    private static void follow(Entity copy, Entity body) {
        copy.snapTo(body.getX(), body.getY(), body.getZ(), body.getYRot(), body.getXRot());
        copy.setYHeadRot(body.getYHeadRot());
        copy.setDeltaMovement(body.getDeltaMovement());
        copy.setOnGround(body.onGround());
        copy.setCustomName(body.getCustomName());
        copy.tickCount = body.tickCount;
        if (copy instanceof net.minecraft.world.entity.LivingEntity living && body instanceof net.minecraft.world.entity.LivingEntity server) {
            living.yBodyRot = server.yBodyRot;
        }
        if (copy instanceof AgeableMob mob && body instanceof AgeableMob server) {
            mob.setAge(server.getAge());
        }
        if (copy instanceof TamableAnimal tamable && body instanceof TamableAnimal server) {
            tamable.setTame(server.isTame(), false);
            tamable.setOwnerReference(server.getOwnerReference());
            tamable.setOrderedToSit(server.isOrderedToSit());
            tamable.setInSittingPose(server.isInSittingPose());
        }
        if (copy instanceof Player player && body instanceof Player server) {
            for (InteractionHand hand : InteractionHand.values()) {
                player.setItemInHand(hand, server.getItemInHand(hand).copy());
            }
            player.setShiftKeyDown(server.isShiftKeyDown());
        }
    }
}
