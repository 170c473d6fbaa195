package com.gallevan.vanillapets.network;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.pet.PetCommand;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client asks the server to apply a command to one pet, or ({@link #ALL_PETS}) every nearby owned one. */
public record PetCommandPayload(int entityId, PetCommand command, BlockPos pos) implements CustomPacketPayload {
    /** Entity id standing for every nearby owned pet. */
    public static final int ALL_PETS = -1;

    public static final Type<PetCommandPayload> TYPE = new Type<>(Constants.id("pet_command"));

    /**
     * The command travels as its ordinal and is decoded with PetCommand::byId, so the order of
     * PetCommand constants is part of the wire format. Both sides must agree on it. ALL_PETS (-1)
     * travels as an ordinary varint.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PetCommandPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, PetCommandPayload::entityId,
                    ByteBufCodecs.VAR_INT.map(PetCommand::byId, PetCommand::ordinal), PetCommandPayload::command,
                    BlockPos.STREAM_CODEC, PetCommandPayload::pos,
                    PetCommandPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
