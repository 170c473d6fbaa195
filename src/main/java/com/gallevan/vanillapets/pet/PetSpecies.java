package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.block.BowlFood;
import com.gallevan.vanillapets.pet.task.HabitTask;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.armadillo.Armadillo;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.AbstractCow;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.feline.Ocelot;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.hoglin.Hoglin;

import org.jspecify.annotations.Nullable;

/**
 * Which species get which kind of care, in one place, so callers ask
 * "can this do X?" rather than checking the mob type themselves.
 */
public final class PetSpecies {

    private PetSpecies() {
    }

    /** Indoor pets: the potty-trained species plus parrots. */
    public static boolean isDomestic(Animal pet) {
        // canDrinkFromWater is the negation of this. Adding a species to needsPotty therefore also
        // stops it drinking from open water and gives it a pet bed.
        return needsPotty(pet) || pet instanceof Parrot;
    }

    /** A pet bed suits them. */
    public static boolean usesPetBed(Animal pet) {
        return needsPotty(pet) || pet instanceof Rabbit;
    }

    /** Parrots use a perch. */
    public static boolean usesPerch(Animal pet) {
        return pet instanceof Parrot;
    }

    /** Farm animals that eat from the trough. */
    public static boolean usesTrough(Animal pet) {
        return pet instanceof AbstractCow || pet instanceof Sheep || pet instanceof Pig
                || pet instanceof Goat || pet instanceof AbstractHorse || pet instanceof Chicken
                || pet instanceof Panda || pet instanceof PolarBear
                || pet instanceof Sniffer || pet instanceof Armadillo;
    }

    /** Species that need a toilet. */
    public static boolean needsPotty(Animal pet) {
        // This set feeds isDomestic, usesPetBed and canDrinkFromWater. Every species here should
        // also be covered by usesLitterBox or usesPeePad, or it has no indoor toilet.
        return pet instanceof Cat || pet instanceof Ocelot
                || pet instanceof Wolf || pet instanceof Fox;
    }

    // the indoor toilets: Wolf uses the pee pad, Fox shares the cats' litter box

    /** Cats, ocelots and foxes do their business in the litter box. */
    public static boolean usesLitterBox(Animal pet) {
        return pet instanceof Cat || pet instanceof Ocelot || pet instanceof Fox;
    }

    /** Dogs do their business on the pee pad. */
    public static boolean usesPeePad(Animal pet) {
        return pet instanceof Wolf;
    }

    /** Pets that can also relieve themselves outside. */
    public static boolean goesOutside(Animal pet) {
        // Only the potty species listed here may go outside. Cats and ocelots never do.
        return pet instanceof Wolf || pet instanceof Fox;
    }

    public static boolean groomsItself(Animal pet) {
        return pet instanceof Cat || pet instanceof Ocelot || pet instanceof Wolf;
    }

    public static boolean playsWithLittermates(Animal pet) {
        return pet instanceof Cat || pet instanceof Ocelot
                || pet instanceof Wolf || pet instanceof Fox;
    }

    public static boolean usesCatTree(Animal pet) {
        return pet instanceof Cat || pet instanceof Ocelot;
    }

    /** The kibble kind each species prefers, or null if it eats no kibble. */
    public static @Nullable BowlFood favouriteKibble(Animal pet) {
        // The groups do not overlap, so the order of the checks does not change the result. Polar
        // bears and chickens also use the trough, but they still get kibble here.
        if (pet instanceof Cat || pet instanceof Ocelot || pet instanceof PolarBear) return BowlFood.FISH;
        if (pet instanceof Wolf || pet instanceof Fox) return BowlFood.MEATY;
        if (pet instanceof Parrot || pet instanceof Chicken) return BowlFood.SEEDS;
        if (pet instanceof Rabbit || pet instanceof Turtle) return BowlFood.VEGGIE;
        return null;
    }

    /** Grazers that can eat grass. */
    public static boolean canGraze(Animal pet) {
        return pet instanceof AbstractCow || pet instanceof Sheep
                || pet instanceof Goat
                || pet instanceof AbstractHorse || pet instanceof Rabbit
                || pet instanceof Pig || pet instanceof Camel || pet instanceof Sniffer
                || pet instanceof Chicken || pet instanceof Armadillo;
    }

    /** Non-domestic species can drink straight from water. */
    public static boolean canDrinkFromWater(Animal pet) {
        // For example, farm animals and the habit species may drink from water, while cats,
        // wolves, foxes, ocelots and parrots may not.
        return !isDomestic(pet);
    }

    /** Species that can be told to sit. */
    public static boolean canSit(Animal pet) {
        // Fox and Camel are named on their own because they are not TamableAnimal subclasses.
        return pet instanceof TamableAnimal || pet instanceof Fox || pet instanceof Camel;
    }

    /** Cats and ocelots dislike water. */
    public static boolean hatesWater(Animal pet) {
        return pet instanceof Cat || pet instanceof Ocelot;
    }

    /** The species' special habit, or null if it has none. */
    public static HabitTask.@Nullable Habit habit(Animal pet) {
        // Each of these species has exactly one habit. Every other species gets null.
        if (pet instanceof Strider) return HabitTask.Habit.WARM_IN_LAVA;
        if (pet instanceof Hoglin) return HabitTask.Habit.ROOT;
        if (pet instanceof HappyGhast) return HabitTask.Habit.HOVER_OVER_OWNER;
        if (pet instanceof AbstractNautilus) return HabitTask.Habit.SWIM_LAPS;
        return null;
    }

    /** The kind of play a species goes for. */
    public enum PlayStyle { FETCH, CAT, BIRD, CHASE }

    public static PlayStyle playStyle(Animal pet) {
        // Species that are not listed, including all farm animals, fall through to CHASE.
        if (pet instanceof Wolf || pet instanceof Fox) return PlayStyle.FETCH;
        if (pet instanceof Cat || pet instanceof Ocelot) return PlayStyle.CAT;
        if (pet instanceof Parrot) return PlayStyle.BIRD;
        return PlayStyle.CHASE;
    }
}
