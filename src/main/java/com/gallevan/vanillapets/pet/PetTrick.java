package com.gallevan.vanillapets.pet;

import java.util.Locale;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.feline.Ocelot;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.wolf.Wolf;

import org.jspecify.annotations.Nullable;

/**
 * The tricks a pet can learn, each unlocked at a loyalty level.
 */
public enum PetTrick {
    /**
     * next() and nextToLearn() walk the tricks in declaration order. Keep them in ascending
     * loyalty so nextToLearn gives the cheapest unlearned trick.
     */
    SPIN(25, 50, PetActivity.TRICK_SPIN),
    SHAKE_PAW(40, 60, PetActivity.TRICK_SHAKE_PAW),
    ROLL_OVER(60, 60, PetActivity.TRICK_ROLL_OVER),
    BEG(80, 60, PetActivity.TRICK_BEG);

    /** Loyalty needed before the trick is known. */
    public final int loyalty;

    /** How long the trick lasts. */
    public final int duration;

    public final PetActivity activity;

    PetTrick(int loyalty, int duration, PetActivity activity) {
        this.loyalty = loyalty;
        this.duration = duration;
        this.activity = activity;
    }

    /** Whether this trick is one the species is capable of at all. */
    public boolean suits(Animal pet) {
        boolean dog = pet instanceof Wolf;
        boolean cat = pet instanceof Cat || pet instanceof Ocelot;
        boolean fox = pet instanceof Fox;
        return switch (this) {
            // SPIN must suit the widest set of species, since learnsTricks relies on it alone.
            case SPIN -> dog || cat || fox || pet instanceof Parrot;
            case SHAKE_PAW -> dog || fox;
            case ROLL_OVER -> dog || cat || fox;
            case BEG -> dog;
        };
    }

    /** Whether the species can learn tricks at all. */
    public static boolean learnsTricks(Animal pet) {
        return SPIN.suits(pet);
    }

    /** Whether this pet knows this trick. */
    public boolean isKnown(Animal pet, int loyalty) {
        return suits(pet) && loyalty >= this.loyalty;
    }

    /** The next trick they know to perform, starting after {@code last}, or null. */
    public static @Nullable PetTrick next(Animal pet, int loyalty, @Nullable PetTrick last) {
        PetTrick[] all = values();
        // Tricks are cycled starting after last and wrapping around. A cat at loyalty 70 with last
        // set to ROLL_OVER skips BEG, which it cannot do, and gets SPIN. If last is the only known
        // trick, it is returned again.
        int start = last == null ? 0 : last.ordinal() + 1;
        for (int i = 0; i < all.length; i++) {
            PetTrick candidate = all[(start + i) % all.length];
            if (candidate.isKnown(pet, loyalty)) return candidate;
        }
        return null;
    }

    /** The first trick they suit but do not yet know, or null. */
    public static @Nullable PetTrick nextToLearn(Animal pet, int loyalty) {
        for (PetTrick trick : values()) {
            if (trick.suits(pet) && loyalty < trick.loyalty) return trick;
        }
        return null;
    }

    public String translationKey() {
        // For example, SHAKE_PAW becomes "vanillapets.trick.shake_paw". Locale.ROOT keeps the
        // lowercasing the same under every locale.
        return "vanillapets.trick." + name().toLowerCase(Locale.ROOT);
    }
}
