// Stand-in for NeoForge (written for this project from the mod's calls; not the loader's code).
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import standin.game.Payloads;

/** Registers play payloads with their codecs and handlers. */
public class PayloadRegistrar {
    /**
     * Ignores the version, which NeoForge uses when negotiating channels with the other side.
     */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Payloads.registerServerbound(type, codec);
        Payloads.receiveOnServer(type, (payload, player) -> handler.handle(payload, () -> player));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Payloads.registerClientbound(type, codec);
        // The context's player() is null here; NeoForge gives the client's own player.
        Payloads.receiveOnClient(type, payload -> handler.handle(payload, () -> null));
        return this;
    }
}
