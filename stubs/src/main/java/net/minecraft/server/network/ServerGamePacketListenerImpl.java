// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import standin.game.Payloads;

/** A player's connection: payloads cross it through their codecs to the client side. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** The payloads as the client read them, oldest first. */
    public final List<CustomPacketPayload> received = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** The client on the other end, if one joined as this player. */
    public net.minecraft.client.multiplayer.@org.jspecify.annotations.Nullable ClientPacketListener client;

    public void send(Packet packet) {
        if (packet instanceof ClientboundCustomPayloadPacket custom) {
            received.add(Payloads.toClient(custom.payload()));
        } else if (client != null) {
            client.handle(packet);
        }
    }
}
