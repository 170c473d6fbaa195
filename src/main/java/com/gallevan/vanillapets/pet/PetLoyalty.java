package com.gallevan.vanillapets.pet;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/**
 * Loyalty: how strongly the pet is bonded to its owner. It rises with care and
 * while the pet is well kept, and falls while needs sit at zero.
 */
public final class PetLoyalty {
    /** Per second, while the other stats are fine. */
    private static final float PASSIVE_RATE = 0.016F;
    /** Per second, for each need at zero. */
    private static final float NEGLECT_RATE = 0.01F;
    /** All needs at or above this for the pet to be counted as well kept. */
    private static final float WELL_KEPT = 50.0F;
    /** Ticks before care counts again. */
    private static final int CARE_COOLDOWN = 40 * 20;
    /** A freshly born pet trusts you a little from the start. */
    public static final float BORN_LOYALTY = 20.0F;

    /*
     * How much each kind of contact is worth, before scaling by growth.
     */
    public static final float PETTING = 0.5F;
    public static final float HAND_FEEDING = 0.8F;
    public static final float GROOMING = 0.8F;
    public static final float PLAYING = 1.0F;
    public static final float TRICK = 0.3F;

    private PetLoyalty() {}

    /** 1.0 at nothing, falling to 0.2 at full loyalty. */
    private static float growth(PetData data) {
        // Examples: loyalty 0 gives 1.0, 50 gives 0.6 and 100 gives 0.2. Petting at loyalty 50
        // adds 0.5 × 0.6 = 0.3.
        return 1.0F - data.loyalty / 125.0F;
    }

    public static void care(PetData data, float amount) {
        // One cooldown is shared by all kinds of care, so petting right after feeding gains
        // nothing.
        if (data.loyaltyCooldown > 0 || !data.isOwned()) return;
        data.loyaltyCooldown = CARE_COOLDOWN;
        data.addLoyalty(amount * growth(data));
    }

    public static void tickSecond(Animal animal, PetData data, @Nullable Player owner) {
        // tickSecond takes 20 ticks off per call, so CARE_COOLDOWN of 800 ticks lasts 40 calls.
        data.loyaltyCooldown = Math.max(0, data.loyaltyCooldown - 20);

        int empty = PetIllness.emptyNeeds(data);
        if (empty > 0) {
            data.addLoyalty(-NEGLECT_RATE * empty);
            // Neglect returns early, so no passive gain can offset it. With two empty needs, each
            // call costs 0.02.
            return;
        }
        if (owner != null && wellKept(data)) {
            data.addLoyalty(PASSIVE_RATE * growth(data));
        }
    }

    private static boolean wellKept(PetData data) {
        return data.hunger >= WELL_KEPT
                && data.thirst >= WELL_KEPT
                && data.hygiene >= WELL_KEPT
                && data.mood >= WELL_KEPT
                && (data.energy >= 25.0F || data.sleeping)
                && !data.ill;
    }
}
