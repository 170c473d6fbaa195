// Stand-in for Fabric (written for this project from the mod's calls; not the loader's code).
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import standin.game.Payloads;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        Payloads.receiveOnClient(type, payload -> handler.receive(payload, new Context()));
        return true;
    }
}
