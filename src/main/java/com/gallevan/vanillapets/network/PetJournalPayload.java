/*
 * Carries a snapshot of a player's pets from server to client: a timestamp plus one Row per pet.
 * The codec writes the time, then a row count clamped to MAX_ROWS, then each row in a fixed field
 * order that Row.read must mirror exactly. Writing and reading both apply the cap, so a list
 * longer than 512 loses its tail on the wire.
 */
package com.gallevan.vanillapets.network;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.pet.PetBehaviour;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Server → client: the owned pets, each as one row. */
public record PetJournalPayload(long now, List<Row> pets) implements CustomPacketPayload {
    /** Caps the rows per payload, so a forged length prefix can't force a huge allocation. */
    public static final int MAX_ROWS = 512;

    public static final Type<PetJournalPayload> TYPE = new Type<>(Constants.id("pet_journal"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PetJournalPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> {
                        buf.writeVarLong(payload.now());
                        // Rows past the cap are dropped without notice; for example, 600 pets send
                        // only the first 512.
                        int count = Math.min(payload.pets().size(), MAX_ROWS);
                        buf.writeVarInt(count);
                        for (int i = 0; i < count; i++) {
                            payload.pets().get(i).write(buf);
                        }
                    },
                    buf -> {
                        long now = buf.readVarLong();
                        // The received prefix is clamped too, so the list capacity below is at
                        // most 512. A negative prefix makes the ArrayList constructor throw
                        // IllegalArgumentException.
                        int count = Math.min(buf.readVarInt(), MAX_ROWS);
                        List<Row> rows = new ArrayList<>(count);
                        for (int i = 0; i < count; i++) {
                            rows.add(Row.read(buf));
                        }
                        return new PetJournalPayload(now, rows);
                    });

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** One pet: what it is, where it was last seen, and whether it is loaded. */
    public record Row(
            UUID pet,
            Identifier species,
            String name,
            ResourceKey<Level> dimension,
            BlockPos pos,
            PetBehaviour behaviour,
            long lastSeen,
            boolean loaded,
            int entityId) {

        /**
         * The field order must match read() one for one. The name is capped at 64 characters, and
         * the behaviour goes as its ordinal, so reordering the PetBehaviour enum changes what a
         * given number decodes to.
         */
        private void write(FriendlyByteBuf buf) {
            buf.writeUUID(pet);
            buf.writeIdentifier(species);
            buf.writeUtf(name, 64);
            buf.writeIdentifier(dimension.identifier());
            buf.writeBlockPos(pos);
            buf.writeVarInt(behaviour.ordinal());
            buf.writeVarLong(lastSeen);
            buf.writeBoolean(loaded);
            // A VarInt takes five bytes for -1 but one for 0; read() subtracts the 1 again.
            buf.writeVarInt(entityId + 1); // -1 rides the wire as 0
        }

        /**
         * readUtf(64) throws on names longer than the writer's limit. The dimension is rebuilt as
         * a DIMENSION registry key from the bare identifier.
         */
        private static Row read(FriendlyByteBuf buf) {
            return new Row(
                    buf.readUUID(),
                    buf.readIdentifier(),
                    buf.readUtf(64),
                    ResourceKey.create(Registries.DIMENSION, buf.readIdentifier()),
                    buf.readBlockPos(),
                    PetBehaviour.byId(buf.readVarInt()),
                    buf.readVarLong(),
                    buf.readBoolean(),
                    buf.readVarInt() - 1
            );
        }
    }
}
