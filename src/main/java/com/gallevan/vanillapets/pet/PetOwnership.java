package com.gallevan.vanillapets.pet;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

/**
 * Releasing, handing over and inheriting pet ownership. Tamable mobs and horses
 * also get their vanilla owner changed alongside the pet's own.
 */
public final class PetOwnership {
    private PetOwnership() {}

    /** Release a pet: untame it and clear its home and spots. */
    public static void release(Animal animal) {
        PetData data = Pets.data(animal);

        if (animal.level() instanceof ServerLevel level) {
            // The task is stopped before the data below is cleared.
            PetBrain.stopTask(animal, data, level);
            level.sendParticles(ParticleTypes.POOF, animal.getX(), animal.getY() + animal.getBbHeight() / 2.0F,
                    animal.getZ(), 6, 0.3, 0.3, 0.3, 0.02);
        }

        if (animal instanceof TamableAnimal tamable) {
            // The sitting flags are cleared so the released mob is not left sitting.
            tamable.setOrderedToSit(false);
            tamable.setInSittingPose(false);
            tamable.setOwnerReference(null);
            tamable.setTame(false, true);
        } else if (animal instanceof AbstractHorse horse) {
            horse.setOwner(null);
            horse.setTamed(false);
        }
        if (animal.hasHome()) animal.clearHome();

        data.behaviour = PetBehaviour.IDLE;
        data.home = null;
        data.anchor = null;
        data.restSpot = null;
        // The owner is cleared last, just before the sync.
        Pets.holder(animal).vanillapets$setOwner(null);
        PetBrain.sync(animal, data);
    }

    /**
     * Hand a pet to a different player.
     */
    public static void transfer(Animal animal, Player newOwner) {
        PetData data = Pets.data(animal);

        if (animal instanceof TamableAnimal tamable) {
            tamable.setOwnerReference(EntityReference.of(newOwner));
        } else if (animal instanceof AbstractHorse horse) {
            horse.setOwner(newOwner);
        }
        // Forget the rest spot chosen under the old owner.
        data.restSpot = null;
        Pets.holder(animal).vanillapets$setOwner(newOwner.getUUID());
        PetBrain.sync(animal, data);
    }

    /**
     * Give an owned parent's baby the same owner, with fresh stats. When the
     * parents have different owners, the partner's owner wins only if they
     * caused the breeding. A tamable baby that is already tamed keeps its owner.
     */
    public static void inheritFromParents(ServerLevel level, Animal parent, Animal partner, Animal baby) {
        UUID owner = Pets.owner(parent);
        UUID partnerOwner = Pets.owner(partner);
        if (owner == null) {
            owner = partnerOwner;
        } else if (partnerOwner != null && !partnerOwner.equals(owner)) {
            // The parent's love cause comes first, and the partner's is used only if the parent
            // has none. Example: parent owned by A, partner by B, bred by B gives B.
            ServerPlayer cause = parent.getLoveCause() != null ? parent.getLoveCause() : partner.getLoveCause();
            if (cause != null && cause.getUUID().equals(partnerOwner)) owner = partnerOwner;
        }
        if (owner == null) return;

        if (baby instanceof TamableAnimal tamable) {
            // A baby that is already tamed keeps its owner, and that owner is also the one written
            // to the holder.
            if (tamable.isTame() && tamable.getOwnerReference() != null) {
                owner = tamable.getOwnerReference().getUUID();
            } else {
                tamable.setOwnerReference(EntityReference.of(owner));
                tamable.setTame(true, true);
            }
        } else if (baby instanceof AbstractHorse horse && !horse.isTamed() && level.getPlayerByUUID(owner) instanceof Player player) {
            horse.setOwner(player);
            horse.setTamed(true);
        }
        Pets.holder(baby).vanillapets$setOwner(owner);

        PetData data = Pets.data(baby);
        data.behaviour = PetBehaviour.IDLE;
        data.home = baby.blockPosition();
        data.hunger = 90.0F;
        data.thirst = 90.0F;
        data.hygiene = 100.0F;
        data.mood = 80.0F;
        data.energy = 100.0F;
        data.bladder = 0.0F;
        data.loyalty = PetLoyalty.BORN_LOYALTY;
        data.ill = false;
        data.neglectSeconds = 0;
        // Persistence keeps the owned baby from despawning.
        baby.setPersistenceRequired();
        PetBrain.sync(baby, data);
    }

    /**
     * Copy an owned pet's data onto another body that is not owned yet.
     */
    public static void carryOver(Animal from, Animal to) {
        PetData data = Pets.data(from);
        // A pet is never copied from an unowned body, and an owned target is never overwritten.
        if (!data.isOwned() || Pets.data(to).isOwned()) return;

        // The data is copied by saving and loading it, not field by field.
        TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, from.registryAccess());
        data.save(output);
        PetData copy = Pets.data(to);
        copy.load(TagValueInput.create(ProblemReporter.DISCARDING, to.registryAccess(), output.buildResult()));

        // The owner is set through the holder rather than left in the copied data.
        UUID owner = copy.owner;
        copy.owner = null;
        Pets.holder(to).vanillapets$setOwner(owner);
        // The new body must not despawn either.
        to.setPersistenceRequired();
        PetBrain.sync(to, copy);
    }
}
