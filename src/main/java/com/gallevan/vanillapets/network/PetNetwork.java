/*
 * Hooks the pet payloads into the platform layer and runs their server side. init registers the
 * command handler and routes received sync payloads to the client hooks. Sync payloads are built
 * from a pet's holder and sent to every tracking player or to one player. Incoming commands are
 * checked for range and ownership before PetBrain applies them, and the sender gets an overlay
 * message.
 */
package com.gallevan.vanillapets.network;

import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetClientHooks;
import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.PetHolder;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.platform.Services;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;

/** Registers the pet payloads and implements both directions of the protocol. */
public final class PetNetwork {
    /** How far from the player a targeted command's position may be. */
    private static final double MAX_TARGET_DISTANCE = 128.0;

    private PetNetwork() {
    }

    public static void init() {
        Services.PLATFORM.registerServerboundPayload(
                PetCommandPayload.TYPE, PetCommandPayload.STREAM_CODEC, PetNetwork::handleCommand);
        Services.PLATFORM.registerClientboundPayload(
                PetSyncPayload.TYPE, PetSyncPayload.STREAM_CODEC, payload -> PetClientHooks.get().handleSync(payload));
    }

    /** Builds the wire payload for a pet from its server-side holder. */
    private static PetSyncPayload syncPayload(Animal pet) {
        // Packs the holder's owner, synced stats and extra value under the pet's entity id.
        PetHolder holder = Pets.holder(pet);
        return new PetSyncPayload(pet.getId(), holder.vanillapets$getOwner(),
                holder.vanillapets$getSyncedStats(), holder.vanillapets$getSyncedExtra());
    }

    /** Shares a pet's state with everyone tracking it. */
    public static void broadcast(Animal pet) {
        // A pet in a client-side level fails this check, so nothing is sent.
        if (pet.level() instanceof ServerLevel level) {
            level.getChunkSource() // tracking players only
                    .sendToTrackingPlayers(pet, new ClientboundCustomPayloadPacket(syncPayload(pet)));
        }
    }

    /** Sends a pet's state to one player. */
    public static void sendTo(ServerPlayer player, Animal pet) {
        if (Pets.owner(pet) != null) { // only owned pets are synced
            player.connection.send(new ClientboundCustomPayloadPacket(syncPayload(pet)));
        }
    }

    private static void handleCommand(PetCommandPayload payload, ServerPlayer player) {
        ServerLevel level = player.level();
        PetCommand command = payload.command();
        // Only commands that need a target check its position. For example, a target 130 blocks
        // from the player is beyond 128, so the whole command is dropped with no message.
        if (command.needsTarget() && !payload.pos().closerToCenterThan(player.position(), MAX_TARGET_DISTANCE)) {
            return;
        }

        // Re-check ownership and distance on the server.
        List<Animal> targets;
        // ALL_PETS gathers nearby owned pets within COMMAND_RANGE. Any other id must resolve to an
        // Animal in this level that the player owns and that is within that range; otherwise the
        // list is empty.
        if (payload.entityId() == PetCommandPayload.ALL_PETS) {
            targets = Pets.nearbyPets(level, player, Pets.COMMAND_RANGE);
        } else {
            Entity entity = level.getEntity(payload.entityId());
            targets = entity instanceof Animal animal
                    && Pets.isOwnedBy(animal, player) && animal.distanceTo(player) <= Pets.COMMAND_RANGE
                    ? List.<Animal>of(animal) : List.<Animal>of();
        }
        // An unknown, unowned or distant id and an empty neighbourhood all end here with the same
        // message.
        if (targets.isEmpty()) {
            player.sendOverlayMessage(Component.translatable("vanillapets.message.no_pets"));
            return;
        }

        for (Animal pet : targets) {
            PetBrain.applyCommand(pet, level, command, payload.pos());
        }
        // A trick on a single pet gets no confirmation. Tricks on several pets, and every other
        // command, fall through to it.
        if (command == PetCommand.TRICK && targets.size() == 1) {
            return;
        }
        // One pet is named by its display name; three pets, for example, give n_pets with 3.
        Component who = targets.size() == 1
                ? targets.getFirst().getDisplayName()
                : Component.translatable("vanillapets.message.n_pets", targets.size());
        player.sendOverlayMessage(Component.translatable(
                "vanillapets.message.command_sent", Component.translatable(command.translationKey()), who));
    }
}
