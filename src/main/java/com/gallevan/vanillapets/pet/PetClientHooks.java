/*
 * Lets common code reach client-only callbacks through get(); until set() installs an
 * implementation, the shared NOOP answers, and its methods do nothing and return false.
 */
package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.network.PetSyncPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Animal;

import org.jspecify.annotations.Nullable;

public interface PetClientHooks {
    PetClientHooks NOOP = new PetClientHooks() {};

    default void openPetScreen(@Nullable Animal animal) {}

    /** Handles a whistle click on a block; the default does nothing and returns false. */
    default boolean useWhistleOnBlock(BlockPos pos) {
        return false;
    }

    default void handleSync(PetSyncPayload payload) {}

    static PetClientHooks get() {
        return Holder.instance;
    }

    static void set(PetClientHooks hooks) {
        Holder.instance = hooks;
    }

    final class Holder {
        /**
         * Interface fields are implicitly final, so the swappable instance lives in this nested
         * class instead.
         */
        private static PetClientHooks instance = NOOP;

        private Holder() {}
    }
}
