package com.gallevan.vanillapets.pet.task;

import com.gallevan.vanillapets.block.CatTreeBlock;
import com.gallevan.vanillapets.pet.PetActivity;
import com.gallevan.vanillapets.pet.PetBehaviour;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetMoves;
import com.gallevan.vanillapets.pet.Pets;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Cat tree behaviour for cats. Scratching happens at the trunk; lounging and sleeping happen on the
 * top platform. The cat leaps both ways, and a leap is always allowed to finish, even if the owner calls in
 * the meantime.
 */
public class CatTreeTask implements PetTask {

    public enum Mode { SCRATCH, LOUNGE, SLEEP }

    /**
     * Travel limit in task ticks, counted from the first tick rather than from arrival, so the
     * time spent leaping counts too.
     */
    private static final int TRAVEL_TIMEOUT = 300;
    /**
     * A leap lasts 10 ticks, and t steps 0.1, 0.2 … 1.0.
     */
    private static final int LEAP_TICKS = 10;
    /**
     * Scratching ends once stayTicks reaches 70. With a sound every 12 ticks, that gives 5 sounds
     * (at 12, 24, 36, 48 and 60).
     */
    private static final int SCRATCH_TICKS = 70;
    /**
     * Compared squared, so the limit is 144.
     */
    private static final double OWNER_RANGE = 12;

    /** Tree positions claimed by a pet, with the game time of the last refresh, so others go elsewhere. */
    private static final Map<BlockPos, Long> CLAIMS = new HashMap<>();

    private final BlockPos tree;
    private final Mode mode;
    private final int duration;

    private int ticks;
    /** Ticks spent in the contact spot; -1 until arrived. */
    private int stayTicks = -1;
    /** In-flight leap progress; -1 when standing still. */
    private int leapTicks = -1;
    private Vec3 leapFrom = Vec3.ZERO;
    private Vec3 leapTo = Vec3.ZERO;
    /** Whether the cat currently stands on the top platform (so stop() knows to put it down). */
    private boolean onTop;
    /** Set once she starts climbing down, so landing ends the task. */
    private boolean leavingTop;
    private boolean claimed;

    public CatTreeTask(BlockPos tree, Mode mode, int duration) {
        this.tree = tree;
        this.mode = mode;
        this.duration = duration;
    }

    /**
     * A claim older than 40 game ticks counts as lapsed. A live task refreshes its claim every
     * tick, so only an abandoned claim lapses.
     */
    public static boolean isFree(ServerLevel level, BlockPos tree) {
        Long seen = CLAIMS.get(tree);
        return seen == null || level.getGameTime() - seen > 40;
    }

    @Override
    public boolean tick(Animal pet, PetData data, ServerLevel level) {
        ticks++;
        // Checked only on the first tick. Later ticks would find this task's own fresh claim and
        // end it.
        if (ticks == 1 && !isFree(level, tree)) return false;

        // Stored as an immutable copy so the map key cannot change under the map.
        CLAIMS.put(tree.immutable(), level.getGameTime());
        // Lets stop() remove only a claim this task wrote. A task turned away on tick 1 leaves the
        // other pet's claim alone.
        claimed = true;

        BlockState state = level.getBlockState(tree);
        if (!CatTreeBlock.isCatTree(state) || !CatTreeBlock.isLowerHalf(state) || pet.hurtTime > 0) return false;

        // A leap in flight is finished before the owner check, as the class doc promises.
        if (leapTicks >= 0) return leap(pet, data);

        // Owner wandered off while she was following: climb down if up there, otherwise give up.
        if (data.behaviour == PetBehaviour.FOLLOW && ownerAway(pet, level)) {
            if (onTop) {
                climbDown(pet, data, state);
                return true;
            }
            return false;
        }

        Vec3 spot = CatTreeBlock.scratchSpot(tree, state);
        if (stayTicks < 0) {
            // Within 0.2 blocks horizontally (0.04 squared) and 0.3 vertically counts as arrived.
            if (pet.position().distanceToSqr(spot.x, pet.getY(), spot.z) > 0.04
                    || Math.abs(pet.getY() - spot.y) > 0.3) {
                if (ticks > TRAVEL_TIMEOUT) return false;
                Direction facing = state.getValue(CatTreeBlock.FACING);
                // Path target: 0.9 out from the spot along FACING and 0.125 lower.
                Vec3 approach = spot.add(facing.getStepX() * 0.9, -0.125, facing.getStepZ() * 0.9);
                // Close in directly only from the front; otherwise path to the approach point.
                double inFront = (pet.getX() - tree.getX() - 0.5) * facing.getStepX()
                        + (pet.getZ() - tree.getZ() - 0.5) * facing.getStepZ();
                // inFront is the offset from the tree centre projected on FACING. Above 0.3 and
                // within 2 blocks (4.0 squared), she steps straight in.
                if (inFront > 0.3
                        && pet.position().distanceToSqr(spot.x, pet.getY(), spot.z) < 4.0) {
                    pet.getNavigation().stop();
                    pet.getMoveControl().setWantedPosition(spot.x, spot.y, spot.z, 0.6);
                } else if (ticks % 20 == 1 || pet.getNavigation().isDone()) {
                    pet.getNavigation().moveTo(approach.x, approach.y, approach.z, 1.0);
                }
                return true;
            }
            pet.getNavigation().stop();
            pet.setPos(spot.x, spot.y, spot.z);
            // Marks arrival. For LOUNGE and SLEEP, landing resets it to 0 so the duration counts
            // from the platform.
            stayTicks = 0;
            if (mode == Mode.SCRATCH) {
                // Scratch toward the tree block.
                PetMoves.face(pet, tree);
            } else {
                // Returns before stayTicks++, so the leap starts next tick.
                startLeap(pet, CatTreeBlock.topPlatform(tree));
                return true;
            }
        }

        stayTicks++;
        if (mode == Mode.SCRATCH) {
            // Face the trunk to scratch it.
            Direction facing = state.getValue(CatTreeBlock.FACING);
            // The spot lies on the FACING side, so the opposite direction looks at the trunk.
            float yaw = facing.getOpposite().toYRot();
            pet.setYRot(yaw);
            pet.setYBodyRot(yaw);
            pet.setYHeadRot(yaw);
            if (stayTicks % 12 == 0) {
                level.playSound(null, tree, SoundEvents.WOOL_HIT, SoundSource.NEUTRAL, 0.5f, 1.4f);
            }
            if (stayTicks >= SCRATCH_TICKS) {
                // Mood is granted only for a finished scratch.
                data.addMood(6);
                return false;
            }
            return true;
        }

        // Lounging or sleeping on the top platform: hold her there, lying down.
        pet.setDeltaMovement(Vec3.ZERO);
        Vec3 top = CatTreeBlock.topPlatform(tree);
        // Re-pinned every tick so movement and gravity cannot carry her off.
        pet.setPos(top.x, top.y, top.z);
        if (pet instanceof Cat cat) cat.setLying(true);
        // SLEEP ends on full energy and ignores duration. LOUNGE ends after duration ticks.
        boolean rested = mode == Mode.SLEEP ? data.energy >= PetData.MAX : stayTicks >= duration;
        if (mode == Mode.SLEEP) data.sleeping = true;
        // Starts the leap down. Its landing ends the task.
        if (rested) climbDown(pet, data, state);
        return true;
    }

    private void startLeap(Animal pet, Vec3 to) {
        leapFrom = pet.position();
        leapTo = to;
        leapTicks = 0;
        pet.getNavigation().stop();
        // Turn toward the landing spot.
        Vec3 d = to.subtract(leapFrom);
        // Minecraft yaw 0 faces +Z. For d = (0, 0, 1): atan2 gives 90°, minus 90 gives 0.
        float yaw = (float) (Mth.atan2(d.z, d.x) * Mth.RAD_TO_DEG) - 90;
        // A nearly vertical leap keeps her current facing, since atan2 of a near-zero offset is
        // meaningless.
        if (d.horizontalDistanceSqr() > 1.0e-4) {
            pet.setYRot(yaw);
            pet.setYBodyRot(yaw);
            pet.setYHeadRot(yaw);
        }
    }

    /** Moves her towards {@code leapTo} along a small arc. Returns false only once a leap down has landed. */
    private boolean leap(Animal pet, PetData data) {
        leapTicks++;
        float t = Math.min(1f, leapTicks / (float) LEAP_TICKS);
        // Peak height 0.6 at t = 0.5 (leapTicks 5).
        double arc = Math.sin(t * Math.PI) * 0.6;
        Vec3 pos = leapFrom.lerp(leapTo, t).add(0, arc, 0);
        pet.setDeltaMovement(Vec3.ZERO);
        pet.setPos(pos.x, pos.y, pos.z);
        // Reset so the descent is not counted as a fall.
        pet.fallDistance = 0;
        if (t < 1f) return true;
        leapTicks = -1;
        // Landed.
        if (leavingTop) return false;
        onTop = true;
        stayTicks = 0;
        return true;
    }

    private void climbDown(Animal pet, PetData data, BlockState state) {
        standUp(pet);
        data.sleeping = false;
        onTop = false;
        leavingTop = true;
        Vec3 spot = CatTreeBlock.scratchSpot(tree, state);
        Direction facing = state.getValue(CatTreeBlock.FACING);
        // Lands 0.5 in front of the scratch spot.
        startLeap(pet, spot.add(facing.getStepX() * 0.5, 0, facing.getStepZ() * 0.5));
    }

    private boolean ownerAway(Animal pet, ServerLevel level) {
        UUID owner = Pets.owner(pet);
        Player player = owner != null ? level.getPlayerByUUID(owner) : null;
        // A missing owner UUID, or an owner not found in this level, counts as away.
        return player == null || player.distanceToSqr(pet) > OWNER_RANGE * OWNER_RANGE;
    }

    private static void standUp(Animal pet) {
        if (pet instanceof Cat cat) cat.setLying(false);
    }

    @Override
    public void stop(Animal pet, PetData data, ServerLevel level) {
        if (claimed) CLAIMS.remove(tree);
        // An interrupted cat must never be left lying on air.
        if ((onTop || leapTicks >= 0)) {
            standUp(pet);
            Vec3 down = CatTreeBlock.scratchSpot(tree, level.getBlockState(tree));
            // She is moved only if the block is still a cat tree.
            if (CatTreeBlock.isCatTree(level.getBlockState(tree))) pet.setPos(down.x, down.y, down.z);
        }
        data.sleeping = false;
    }

    /** Only sleep is not to be interrupted by play. */
    @Override
    public boolean interruptibleByPlay() {
        return mode != Mode.SLEEP;
    }

    @Override
    public PetActivity activity() {
        // SCRATCHING only after arrival and not mid-leap.
        if (mode == Mode.SCRATCH && stayTicks >= 0 && leapTicks < 0) return PetActivity.SCRATCHING;
        if (onTop) return mode == Mode.SLEEP ? PetActivity.SLEEPING : PetActivity.PERCHING;
        return PetActivity.WANDERING;
    }
}
