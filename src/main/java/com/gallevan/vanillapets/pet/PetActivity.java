package com.gallevan.vanillapets.pet;

import java.util.Locale;

/** Current activity of an owned mob, shown in the pet screen. */
public enum PetActivity {
    /**
     * Ordinals are synced: pack() stores them in 7 bits and byId reads them back, so keep the
     * order stable and stay under 128 values.
     */
    NONE,
    WANDERING,
    FOLLOWING,
    STAYING,
    GOING_THERE,
    EATING,
    DRINKING,
    GRAZING,
    USING_LITTER,
    GOING_TO_REST,
    SLEEPING,
    FETCHING,
    CHASING,
    PLAYING,
    HAPPY,
    SHAKING,
    WALKING,
    DIGGING,
    WAITING_AT_DOOR,
    PERCHING,
    SETTLING,
    SCRATCHING,
    GROOMING,
    WARMING,
    ROOTING,
    HOVERING,
    SWIMMING,
    TRICK_SPIN,
    TRICK_SHAKE_PAW,
    TRICK_ROLL_OVER,
    TRICK_BEG;

    /** Whether this activity is a one-off trick animation rather than the pet's ongoing state. */
    public boolean isTrick() {
        return this == TRICK_SPIN || this == TRICK_SHAKE_PAW || this == TRICK_ROLL_OVER || this == TRICK_BEG;
    }

    /** Looks an activity up by ordinal. Out-of-range values become {@link #NONE}. */
    public static PetActivity byId(int id) {
        PetActivity[] values = values();
        return id >= 0 && id < values.length ? values[id] : NONE;
    }

    public String translationKey() {
        // TRICK_SPIN gives "vanillapets.activity.trick_spin"; ROOT keeps the lowercasing
        // independent of the system language.
        return "vanillapets.activity." + name().toLowerCase(Locale.ROOT);
    }
}
