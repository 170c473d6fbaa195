package com.gallevan.vanillapets.pet;

import java.util.UUID;

import org.jspecify.annotations.Nullable;

/** Implemented via Mixin on Animal. */
public interface PetHolder {
    /**
     * The vanillapets$ prefix keeps these names from colliding with other methods on the mixed-in
     * class.
     */
    PetData vanillapets$getPetData();

    @Nullable
    UUID vanillapets$getOwner();

    void vanillapets$setOwner(@Nullable UUID owner);

    long vanillapets$getSyncedStats();

    void vanillapets$setSyncedStats(long stats);

    /** Loyalty (0..100) and the illness flag, synced to clients. */
    int vanillapets$getSyncedExtra();

    void vanillapets$setSyncedStats(long stats, int extra);

    /** Receives synced data from the server. */
    void vanillapets$receiveSync(@Nullable UUID owner, long stats, int extra);
}
