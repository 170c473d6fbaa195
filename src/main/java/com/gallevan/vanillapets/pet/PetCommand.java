package com.gallevan.vanillapets.pet;

import java.util.Locale;

/**
 * A command the owner can issue.
 */
public enum PetCommand {
    /**
     * byId maps ordinals back, with IDLE for out-of-range ids, so reordering changes what an id
     * means.
     */
    IDLE,
    FOLLOW,
    STAY,
    GO_THERE,
    REST_NOW,
    WAKE_UP,
    SET_REST_SPOT,
    CLEAR_REST_SPOT,
    TRICK;

    public static PetCommand byId(int id) {
        PetCommand[] values = values();
        return id >= 0 && id < values.length ? values[id] : IDLE;
    }

    /** Whether issuing this command picks a position first. */
    public boolean needsTarget() {
        return this == GO_THERE || this == SET_REST_SPOT;
    }

    /** Whether this command belongs in the order row; TRICK does not. */
    public boolean inOrderRow() {
        return this != TRICK;
    }

    public String translationKey() {
        return "vanillapets.command." + name().toLowerCase(Locale.ROOT);
    }
}
