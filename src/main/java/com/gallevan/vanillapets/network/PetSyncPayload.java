/*
 * Carries one pet's owner, packed stats and extra value from server to client, keyed by entity id.
 */
package com.gallevan.vanillapets.network;

import com.gallevan.vanillapets.Constants;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.jspecify.annotations.Nullable;

/** Server → client: one pet's state. */
public record PetSyncPayload(
        int entityId,
        @Nullable UUID owner,
        long stats,
        int extra
) implements CustomPacketPayload {
    public static final Type<PetSyncPayload> TYPE = new Type<>(Constants.id("pet_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PetSyncPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> {
                        buf.writeVarInt(payload.entityId());
                        // A presence flag comes before the UUID, so an ownerless pet costs one
                        // byte here instead of seventeen. The reader checks the same flag before
                        // reading a UUID.
                        buf.writeBoolean(payload.owner() != null);
                        if (payload.owner() != null) {
                            buf.writeUUID(payload.owner());
                        }
                        // The stats go as a fixed eight-byte long, while entityId and extra use
                        // VarInts. The reader must take the fields in this same order.
                        buf.writeLong(payload.stats());
                        buf.writeVarInt(payload.extra());
                    },
                    buf -> new PetSyncPayload(
                            buf.readVarInt(),
                            buf.readBoolean() ? buf.readUUID() : null,
                            buf.readLong(),
                            buf.readVarInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
