// Stand-in for Fabric (written for this project from the mod's calls; not the loader's code).
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import standin.game.Payloads;

/** Payload types of the play phase, one registry per direction. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry(true);
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry(false);
    private final boolean clientbound;

    private PayloadTypeRegistry(boolean clientbound) {
        this.clientbound = clientbound;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        if (clientbound) Payloads.registerClientbound(type, codec);
        else Payloads.registerServerbound(type, codec);
    }
}
