package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.mixin.FoxAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.level.pathfinder.Path;

/**
 * How pets move about. The brain makes decisions, these carry them out.
 */
public final class PetMoves {
    private PetMoves() {}

    /** Whether the navigator can actually reach a block. */
    public static boolean canReach(Animal animal, BlockPos pos) {
        Path path = animal.getNavigation().createPath(pos, 1);
        return path != null && path.canReach();
    }

    /** Walk to a block. Returns whether the path reaches it. */
    public static boolean moveTo(Animal animal, BlockPos pos, double speed) {
        Path path = animal.getNavigation().createPath(pos, 1);
        // The move is started even when the path stops short of the block; the result only says
        // whether it arrives.
        animal.getNavigation().moveTo(path, speed);
        return path != null && path.canReach();
    }

    /**
     * Turn body and head to face a block.
     */
    public static void face(Animal animal, BlockPos pos) {
        double dx = pos.getX() + 0.5 - animal.getX();
        double dz = pos.getZ() + 0.5 - animal.getZ();
        // atan2 gives the angle from +X, and Minecraft yaw is 0 facing +Z, hence the 90 offset.
        // For example, a target straight at +Z gives 90 − 90 = 0.
        float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
        animal.setYRot(yaw);
        animal.setYBodyRot(yaw);
        animal.setYHeadRot(yaw);
    }

    /** Whether we are standing on a block's centre, within a tolerance. */
    public static boolean isCentredOn(Animal animal, BlockPos pos, double tolerance) {
        double dx = animal.getX() - (pos.getX() + 0.5);
        double dz = animal.getZ() - (pos.getZ() + 0.5);
        // Only horizontal distance counts and height is ignored. Squares are compared to avoid a
        // square root, and the bound is strict.
        return dx * dx + dz * dz < tolerance * tolerance;
    }

    /**
     * Close enough to use whatever is inside a block, without having to be
     * standing in it. Judged on footprint.
     */
    public static boolean isNear(Animal animal, BlockPos pos, double reach) {
        double dx = animal.getX() - (pos.getX() + 0.5);
        double dz = animal.getZ() - (pos.getZ() + 0.5);
        // Example: reach 1 and width 0.6 allow 1 + 0.3 + 0.5 = 1.8 blocks from the block's centre.
        double horizontal = reach + animal.getBbWidth() / 2.0 + 0.5;
        return dx * dx + dz * dz <= horizontal * horizontal && Math.abs(animal.getY() - pos.getY()) < 2.0;
    }

    /**
     * Close to another entity, judged on both bodies' widths.
     */
    public static boolean isNear(Animal animal, Entity target, double reach) {
        double distance = reach + (animal.getBbWidth() + target.getBbWidth()) / 2.0;
        // Example: reach 1 with two bodies 0.6 wide allows 1.6. The distance is measured in 3D
        // between positions.
        return animal.distanceToSqr(target) <= distance * distance;
    }

    /**
     * Move up close to another entity. Within three blocks the navigator is
     * stopped and the move control steers straight at the target instead.
     */
    public static void approach(Animal animal, Entity target, double speed, int tick) {
        // 9.0 is 3 blocks squared.
        if (animal.distanceToSqr(target) < 9.0) {
            animal.getNavigation().stop();
            animal.getMoveControl().setWantedPosition(target.getX(), target.getY(), target.getZ(), speed);
        } else if (tick % 10 == 1 || animal.getNavigation().isDone()) {
            animal.getNavigation().moveTo(target, speed);
        }
    }

    /**
     * Show a pet lying down or sitting up, by the pose the vanilla mob gives us.
     */
    public static void setSleepingPose(Animal animal, boolean sleeping, boolean staying) {
        // Cat must come before TamableAnimal, because a cat is also tamable. A cat lies down when
        // sleeping and sits only when awake and ordered to sit.
        if (animal instanceof Cat cat) {
            cat.setLying(sleeping);
            cat.setInSittingPose(!sleeping && cat.isOrderedToSit());
        } else if (animal instanceof Fox fox) {
            // No public setter, so this goes through the accessor.
            ((FoxAccessor) fox).vanillapets$setSleeping(sleeping);
        } else if (animal instanceof TamableAnimal tamable) {
            tamable.setInSittingPose(sleeping || tamable.isOrderedToSit());
        } else if (animal instanceof Camel camel) {
            // Only camels use the staying flag here.
            setCamelSitting(camel, sleeping || staying);
        }
    }

    /**
     * Sit a pet down while it is told to stay, or stand it up again.
     */
    public static void setStayingPose(Animal animal, boolean staying) {
        // Cats take this branch, which sets both the order and the pose.
        if (animal instanceof TamableAnimal tamable) {
            tamable.setOrderedToSit(staying);
            tamable.setInSittingPose(staying);
        } else if (animal instanceof Fox fox) {
            // A fox uses its own sitting flag.
            fox.setSitting(staying);
        } else if (animal instanceof Camel camel) {
            setCamelSitting(camel, staying);
        }
    }

    /** Sit a camel down or stand it up, only when its state differs. */
    private static void setCamelSitting(Camel camel, boolean sitting) {
        if (sitting && !camel.isCamelSitting()) camel.sitDown();
        else if (!sitting && camel.isCamelSitting()) camel.standUp();
    }
}
