/*
 * Plays a species sound at the pet's block position, using accessor mixins to read the entity's
 * own sound set. Each method does nothing when the animal is not the matching species.
 */
package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.mixin.CatAccessor;
import com.gallevan.vanillapets.mixin.WolfAccessor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;

/**
 * Species-specific sounds.
 */
public final class PetSounds {

    private PetSounds() {
    }

    /** Happy purr (cats). */
    public static void purr(Animal pet, ServerLevel level) {
        if (pet instanceof Cat cat) {
            // A null player sends the sound to every nearby listener; volume 0.6 at normal pitch.
            level.playSound(null, pet.blockPosition(), ((CatAccessor) cat).vanillapets$getSoundSet().purrSound().value(), SoundSource.NEUTRAL, 0.6F, 1.0F);
        }
    }

    /** Soft sigh (dogs). */
    public static void sigh(Animal pet, ServerLevel level) {
        if (pet instanceof Wolf wolf) {
            // Reuses the whine sound at low volume and a pitch of 0.55 so it comes out as a soft
            // sigh.
            level.playSound(null, pet.blockPosition(), ((WolfAccessor) wolf).vanillapets$getSoundSet().whineSound().value(), SoundSource.NEUTRAL, 0.25F, 0.55F);
        }
    }
}
