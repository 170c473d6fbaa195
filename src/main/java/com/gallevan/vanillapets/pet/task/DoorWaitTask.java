package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.mixin.WolfAccessor;
import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetBehaviour;
import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetMoves;
import com.gallevan.vanillapets.pet.PetWorld;
import com.gallevan.vanillapets.pet.Pets;
import com.gallevan.vanillapets.pet.SeekKind;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.wolf.Wolf;

/**
 * A pet asking to be let out. Sits at the door it wants and whines now and then. The pet gives up when the
 * door is gone, its bladder is full, or an outdoor spot becomes reachable some other way.
 */
public class DoorWaitTask implements PetTask {

    /**
     * Whines fall on multiples of 70 task ticks, counted from the start, not from arrival.
     */
    private static final int WHINE_INTERVAL = 70;
    private static final int CHECK_INTERVAL = 20;
    private static final int TRAVEL_TIMEOUT = 300;

    private final BlockPos door;
    private int ticks;
    private boolean arrived;
    private boolean toldOwner;

    public DoorWaitTask(BlockPos door) {
        this.door = door;
    }

    @Override
    public boolean tick(Animal pet, PetData data, ServerLevel level) {
        ticks++;

        // A door that is no longer there ends the request silently.
        if (!level.getBlockState(door).is(BlockTags.DOORS)) return false;

        // An accident beats waiting politely every time.
        if (data.bladder >= PetData.MAX) {
            PetBrain.haveAccident(pet, data, level);
            return false;
        }

        // Every so often, check whether an outdoor spot has become reachable; if so, clear its seek
        // cooldown and stop waiting.
        if (ticks % CHECK_INTERVAL == 0) {
            BlockPos outside = PetWorld.find(level, pet, SeekKind.OUTDOORS);
            if (outside != null && PetMoves.canReach(pet, outside)) {
                data.seekCooldowns[SeekKind.OUTDOORS.ordinal()] = 0;
                return false;
            }
        }

        if (!arrived) {
            // Arrival needs the pet within 0.4 of the door.
            if (PetMoves.isNear(pet, door, 0.4)) {
                arrived = true;
                pet.getNavigation().stop();
                PetMoves.face(pet, door);
                // Sit, so the wait looks like a wait.
                if (pet instanceof TamableAnimal tamable) {
                    tamable.setInSittingPose(true);
                } else if (pet instanceof Fox fox) {
                    fox.setSitting(true);
                }
            } else {
                // This timeout applies only while travelling. Once arrived, the pet waits until
                // the door, bladder or outdoor check ends the task.
                if (ticks > TRAVEL_TIMEOUT) return false; // cannot get there; stop asking
                // Re-paths once a second or when the path runs out.
                if (ticks % 20 == 1 || pet.getNavigation().isDone()) PetMoves.moveTo(pet, door, 1.0);
            }
            return true;
        }

        // Looks at the door's centre, one block up.
        pet.getLookControl().setLookAt(door.getX() + 0.5, door.getY() + 1.0, door.getZ() + 0.5);

        if (ticks % WHINE_INTERVAL == 0) {
            whine(pet, level);
            // First whine: let the owner know.
            if (!toldOwner) {
                // The owner is told once per task, however many whines follow.
                toldOwner = true;
                Pets.notifyOwner(pet, Component.translatable("vanillapets.message.wants_out", pet.getDisplayName()));
            }
        }
        return true;
    }

    private void whine(Animal pet, ServerLevel level) {
        // Wolves whine with their sound set; other pets sniff.
        if (pet instanceof Wolf wolf) {
            level.playSound(null, pet.blockPosition(),
                    ((WolfAccessor) wolf).vanillapets$getSoundSet().whineSound().value(),
                    SoundSource.NEUTRAL, 1f, 1f);
        } else {
            level.playSound(null, pet.blockPosition(), SoundEvents.FOX_SNIFF, SoundSource.NEUTRAL, 1f, 1.3f);
        }
    }

    @Override
    public void stop(Animal pet, PetData data, ServerLevel level) {
        // Only undoes the sitting this task set, and only after arrival.
        if (arrived) {
            // Restore the sitting state the pet's orders call for.
            if (pet instanceof TamableAnimal tamable) {
                tamable.setInSittingPose(tamable.isOrderedToSit());
            } else if (pet instanceof Fox fox) {
                // A fox sits again only if its behaviour is STAY.
                fox.setSitting(data.behaviour == PetBehaviour.STAY);
            }
        }
    }

    @Override
    public PetActivity activity() {
        return PetActivity.WAITING_AT_DOOR;
    }
}
