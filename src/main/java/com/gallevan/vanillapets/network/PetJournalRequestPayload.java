/*
 * An empty client-to-server request. Because it holds no data, one shared INSTANCE is used, and
 * the unit codec writes nothing and decodes every message to that same instance.
 */
package com.gallevan.vanillapets.network;

import com.gallevan.vanillapets.Constants;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client asks for the pets it owns; carries no arguments. */
public record PetJournalRequestPayload() implements CustomPacketPayload {
    /**
     * Records with no components are all equal, so sharing one instance loses nothing.
     */
    public static final PetJournalRequestPayload INSTANCE = new PetJournalRequestPayload();

    public static final Type<PetJournalRequestPayload> TYPE = new Type<>(Constants.id("pet_journal_request"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PetJournalRequestPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
