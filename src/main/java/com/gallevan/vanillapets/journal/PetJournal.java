package com.gallevan.vanillapets.journal;

import com.gallevan.vanillapets.item.PetCareGuideItem;
import com.gallevan.vanillapets.network.PetJournalPayload;
import com.gallevan.vanillapets.network.PetJournalRequestPayload;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.platform.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.parrot.Parrot;

import org.jspecify.annotations.Nullable;

/**
 * Server-side synchronisation for the Pet Journal: snapshots every pet a player owns into
 * {@link PetJournalData} and answers the open-journal request.
 *
 * <p>Ownership changes and unloading record directly, and a slow sweep (every
 * {@value #UPDATE_INTERVAL} ticks per pet) catches movement. Pets that are killed are
 * forgotten.
 */
public final class PetJournal {

    /** Per-pet anti-desync refresh interval, in ticks. */
    public static final int UPDATE_INTERVAL = 200;

    /**
     * Journal rows carry at most this many characters of a pet's name.
     */
    private static final int MAX_NAME = 64;

    private PetJournal() {
    }

    public static void init() {
        Services.PLATFORM.registerServerboundPayload(PetJournalRequestPayload.TYPE,
                PetJournalRequestPayload.STREAM_CODEC, PetJournal::handleRequest);
        Services.PLATFORM.registerClientboundPayload(PetJournalPayload.TYPE, PetJournalPayload.STREAM_CODEC,
                payload -> JournalClientHooks.get().handleJournal(payload));
    }

    private static PetJournalData data(MinecraftServer server) {
        // The first call on a world creates and registers an empty store.
        return server.getDataStorage().computeIfAbsent(PetJournalData.TYPE);
    }

    private static long now(MinecraftServer server) {
        // Overworld time gives lastSeen one clock across every dimension.
        return server.overworld().getLevelData().getGameTime();
    }

    /**
     * Snapshot {@code pet} into its owner's journal. No-op for unowned pets and client worlds.
     */
    public static void record(Animal pet) {
        UUID owner = Pets.owner(pet);
        if (owner == null || !(pet.level() instanceof ServerLevel level)) {
            return;
        }
        MinecraftServer server = level.getServer();
        data(server).put(owner, PetJournalEntry.of(pet, now(server)));
    }

    /**
     * Ownership changed: move the entry to the new owner.
     */
    public static void onOwnerChanged(Animal pet, @Nullable UUID previousOwner, @Nullable UUID newOwner) {
        if (!(pet.level() instanceof ServerLevel level)) {
            return;
        }
        MinecraftServer server = level.getServer();
        if (previousOwner != null) {
            // Remove comes before put, so a call with the same previous and new owner still leaves
            // the entry present.
            data(server).remove(previousOwner, pet.getUUID());
        }
        if (newOwner != null) {
            data(server).put(newOwner, PetJournalEntry.of(pet, now(server)));
            ServerPlayer player = server.getPlayerList().getPlayer(newOwner);
            if (player != null) {
                // This runs on every transfer to an online owner. Owners who are offline at that
                // moment get nothing here.
                PetCareGuideItem.giveFirstGuide(player);
            }
        }
    }

    /**
     * @param pet    the removed animal
     * @param reason why it was removed; decides whether to forget, keep, or final-record
     */
    public static void onRemoved(Animal pet, Entity.RemovalReason reason) {
        UUID owner = Pets.owner(pet);
        if (owner == null || !(pet.level() instanceof ServerLevel level)) {
            return;
        }
        // An unloaded pet keeps its entry with a fresh position. A killed pet loses its entry. A
        // discarded pet loses its entry unless it is a parrot.
        switch (reason) {
            case UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER ->
                // Record at unload so the journal keeps showing its last position.
                    record(pet);
            case DISCARDED -> {
                if (pet instanceof Parrot) {
                    // Discarded parrots keep their journal entry.
                    record(pet);
                } else {
                    data(level.getServer()).remove(owner, pet.getUUID());
                }
            }
            case KILLED -> {
                // Killed pets are forgotten.
                data(level.getServer()).remove(owner, pet.getUUID());
            }
            default -> {
                // CHANGED_DIMENSION re-adds the entity immediately; nothing to do.
            }
        }
    }

    /**
     * Slow sweep: refresh an owned pet once every {@value #UPDATE_INTERVAL} ticks.
     */
    public static void tick(Animal pet) {
        // This fires at ticks 20, 220, 420 and so on. The first refresh comes a second after the
        // entity starts ticking, not on tick 0.
        if (pet.tickCount % UPDATE_INTERVAL == 20 && Pets.owner(pet) != null && pet.isAlive()) {
            record(pet);
        }
    }

    /**
     * Builds the player's journal from stored entries. Loaded pets are refreshed on the way, and
     * pets now owned by someone else are dropped from the player's book.
     */
    private static void handleRequest(PetJournalRequestPayload payload, ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        PetJournalData data = data(server);
        long now = now(server);
        UUID owner = player.getUUID();
        List<PetJournalPayload.Row> rows = new ArrayList<>();
        // pets() returns a copy, so the put and remove calls inside the loop are allowed.
        for (PetJournalEntry entry : data.pets(owner)) {
            Animal live = find(server, entry.pet());
            // The entity id stays -1 when the pet isn't loaded, or is loaded in another dimension
            // than the player.
            int entityId = -1;
            if (live != null) {
                if (!Pets.isOwnedBy(live, player)) {
                    // Ownership moved without a clean transfer notification; drop the stale entry.
                    data.remove(owner, entry.pet());
                    continue;
                }
                entry = PetJournalEntry.of(live, now);  // anti-desync refresh
                data.put(owner, entry);
                if (live.level() == player.level()) {
                    entityId = live.getId();              // same dimension as the player
                }
            }
            String name = entry.name().length() > MAX_NAME ? entry.name().substring(0, MAX_NAME) : entry.name();
            rows.add(new PetJournalPayload.Row(entry.pet(), entry.species(), name, entry.dimension(),
                    entry.pos(), entry.behaviour(), entry.lastSeen(), live != null, entityId));
            // The payload holds at most 512 rows. Later entries are neither sent nor refreshed by
            // this request.
            if (rows.size() >= PetJournalPayload.MAX_ROWS) {
                break;
            }
        }
        player.connection.send(new ClientboundCustomPayloadPacket(new PetJournalPayload(now, rows)));
    }

    private static @Nullable Animal find(MinecraftServer server, UUID id) {
        // Searches every dimension and returns the first living Animal with this UUID. A dead
        // match is skipped, so it reads as not loaded.
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getEntity(id) instanceof Animal animal && animal.isAlive()) {
                return animal;
            }
        }
        return null;
    }
}
