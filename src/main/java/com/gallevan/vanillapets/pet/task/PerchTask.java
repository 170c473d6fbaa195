package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.block.BirdPerchBlock;
import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetMoves;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;

/**
 * The pet goes to a bird perch, settles on top of it and roosts there for a while, sitting if it can.
 */
public class PerchTask implements PetTask {
    /**
     * 300 ticks (15 seconds) to reach the perch. ticks counts every call, but it is only checked
     * while the pet is not yet near.
     */
    private static final int TRAVEL_TIMEOUT = 300;
    /** How long a pet may keep settling onto its perch before giving up. */
    private static final int STEP_IN_TICKS = 40;

    private final BlockPos perch;
    private final int duration;
    private int ticks;
    private int stepTicks;
    private int perchedTicks;

    public PerchTask(BlockPos perch, int duration) {
        this.perch = perch;
        this.duration = duration;
    }

    @Override
    public boolean tick(Animal pet, PetData data, ServerLevel level) {
        ticks++;
        // The perch is rechecked each tick. Breaking or replacing the block ends the roost, even
        // mid-sit.
        if (!BirdPerchBlock.isPerch(level.getBlockState(perch))) return false;
        // Roost on top of the perch: one pixel below a full block.
        double restY = perch.getY() + 0.9375;

        // perchedTicks stays 0 until the pet settles. Once it is at least 1, this approach is
        // skipped even if the pet is pushed off.
        if (perchedTicks == 0) {
            if (!PetMoves.isNear(pet, perch, 0.3)) {
                if (ticks > TRAVEL_TIMEOUT) return false;
                if (ticks % 20 == 1 || pet.getNavigation().isDone()) PetMoves.moveTo(pet, perch, 1.0);
                return true;
            }
            // Close by: move onto the centre of the perch's top. If that can't be reached in time, give up
            // rather than hover above it forever.
            if (!PetMoves.isCentredOn(pet, perch, 0.25) || pet.getY() < restY - 0.1) {
                if (++stepTicks > STEP_IN_TICKS) return false;
                pet.getNavigation().stop();
                // The move aims 0.1 above the resting height, so the pet climbs onto the top
                // rather than stopping against the side.
                pet.getMoveControl().setWantedPosition(perch.getX() + 0.5, restY + 0.1, perch.getZ() + 0.5, 0.7);
                return true;
            }
            pet.getNavigation().stop();
            if (pet instanceof TamableAnimal tame) tame.setInSittingPose(true);
        }
        // Only perched ticks count toward duration, and the settling tick is the first. A duration
        // of 1 ends on that tick.
        return ++perchedTicks < duration;
    }

    @Override
    public void stop(Animal pet, PetData data, ServerLevel level) {
        if (perchedTicks > 0 && pet instanceof TamableAnimal tame) {
            // Only a pet that actually sat here is touched. Its pose goes back to whatever its sit
            // order says.
            tame.setInSittingPose(tame.isOrderedToSit());
        }
    }

    @Override
    public boolean interruptibleByPlay() {
        return true;
    }

    @Override
    public PetActivity activity() {
        return perchedTicks > 0 ? PetActivity.PERCHING : PetActivity.WANDERING;
    }
}
