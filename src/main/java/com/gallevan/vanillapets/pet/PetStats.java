package com.gallevan.vanillapets.pet;

/**
 * A pet's stats as synced to the client: one long holding a byte per stat,
 * plus the behaviour, activity and rest-spot flag, with loyalty and illness
 * passed separately.
 */
public record PetStats(
        int hunger, int thirst, int hygiene, int mood, int energy, int bladder,
        PetBehaviour behaviour, PetActivity activity, boolean hasRestSpot,
        int loyalty, boolean ill) {

    /** Unpacks a stats long with no extra data (loyalty 0, not ill). */
    public static PetStats unpack(long packed) {
        return unpack(packed, 0);
    }

    /**
     * Unpacks the stats long plus the extra bits: loyalty in the low byte,
     * illness in bit 8.
     */
    public static PetStats unpack(long packed, int extra) {
        // The top byte packs the rest-spot flag in bit 0 and the activity id in bits 1 to 7, so
        // activity ids can only reach 127. A top byte of 0x05 gives activity 2 with a rest spot.
        int flags = (int) (packed >>> 56) & 0xFF;
        // Each stat is an unsigned byte from 0 to 255. Hunger sits in bits 0 to 7, and so on up to
        // bladder in bits 40 to 47, with the behaviour id in bits 48 to 55.
        return new PetStats(
                (int) (packed) & 0xFF,
                (int) (packed >>> 8) & 0xFF,
                (int) (packed >>> 16) & 0xFF,
                (int) (packed >>> 24) & 0xFF,
                (int) (packed >>> 32) & 0xFF,
                (int) (packed >>> 40) & 0xFF,
                PetBehaviour.byId((int) (packed >>> 48) & 0xFF),
                PetActivity.byId(flags >>> 1),
                (flags & 1) != 0,
                extra & 0xFF,
                (extra & 0x100) != 0);
    }

    public boolean isSleeping() {
        return activity == PetActivity.SLEEPING;
    }
}
