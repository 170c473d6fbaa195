package com.gallevan.vanillapets.pet;

import java.util.Locale;

/**
 * The ordinal is packed into one byte of the sync word, so reordering changes what clients read;
 * saves use the name instead.
 */
public enum PetBehaviour {
    /** AI decides everything autonomously. */
    IDLE,
    /** Follow the owner wherever they go. */
    FOLLOW,
    /** Hold position where stayed. */
    STAY,
    /** Walk to the chosen anchor position. */
    GO_THERE;

    /** Looks a behaviour up by ordinal. Out-of-range values become IDLE. */
    public static PetBehaviour byId(int id) {
        PetBehaviour[] values = values();
        return id >= 0 && id < values.length ? values[id] : IDLE;
    }

    public String translationKey() {
        return "vanillapets.behaviour." + name().toLowerCase(Locale.ROOT);
    }
}
