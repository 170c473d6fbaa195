/*
 * Attaches pet state to every vanilla Animal. Owner and stats live in a PetData that is saved
 * under its own child tag. Two packed sync fields mirror what clients were last sent. Whenever the
 * owner, stats or extra data change, PetNetwork broadcasts the animal. On the server each AI step
 * hands the animal to PetBrain, and breeding passes ownership to the baby through PetOwnership. On
 * the client, state arrives through receiveSync.
 */
package com.gallevan.vanillapets.mixin;

import com.gallevan.vanillapets.journal.PetJournal;
import com.gallevan.vanillapets.network.PetNetwork;
import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetData;
import com.gallevan.vanillapets.pet.PetHolder;
import com.gallevan.vanillapets.pet.PetOwnership;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Animal.class)
public abstract class AnimalMixin implements PetHolder {
    /**
     * Key of the child tag; save writes it and load reads it, so both must agree.
     */
    @Unique
    private static final String VANILLAPETS$TAG = "VanillaPets";

    /**
     * One instance per animal, handed out by getPetData and mutated in place by callers rather
     * than replaced.
     */
    @Unique
    private final PetData vanillapets$data = new PetData();

    /** The packed stats currently broadcast to clients - compared to detect changes. */
    @Unique
    private long vanillapets$syncedStats;

    /** The extra data currently broadcast to clients - compared alongside stats. */
    @Unique
    private int vanillapets$syncedExtra;

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void vanillapets$save(ValueOutput output, CallbackInfo ci) {
        // Unowned animals write no tag, so ordinary animals' saves stay as vanilla leaves them.
        if (vanillapets$data.isOwned()) {
            vanillapets$data.save(output.child(VANILLAPETS$TAG));
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void vanillapets$load(ValueInput input, CallbackInfo ci) {
        // With no tag present, the data and sync fields keep whatever values they already hold.
        input.child(VANILLAPETS$TAG).ifPresent(tag -> {
            // Snapshot the prior owner and sync values so the change check below can compare
            // against them after load overwrites them.
            UUID previousOwner = vanillapets$data.owner;
            long previousStats = vanillapets$syncedStats;
            int previousExtra = vanillapets$syncedExtra;
            vanillapets$data.load(tag);
            // Recompute the sync fields from the loaded data so later setSyncedStats calls compare
            // against the stored state.
            vanillapets$syncedStats = vanillapets$data.pack();
            vanillapets$syncedExtra = vanillapets$data.packExtra();
            Animal self = (Animal) (Object) this;
            // Broadcast only on the server and only on a real change; reloading an animal whose
            // owner and packed values are identical sends nothing.
            if (!self.level().isClientSide()
                    && (!Objects.equals(previousOwner, vanillapets$data.owner)
                            || previousStats != vanillapets$syncedStats
                            || previousExtra != vanillapets$syncedExtra)) {
                PetNetwork.broadcast(self);
            }
        });
    }

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void vanillapets$tick(CallbackInfo ci) {
        Animal self = (Animal) (Object) this;
        if (!self.level().isClientSide()) {
            PetBrain.serverTick(self);
        }
    }

    /**
     * Runs on one parent with the other as partner; the baby's ownership is settled before vanilla
     * finishes spawning it.
     */
    @Inject(method = "finalizeSpawnChildFromBreeding", at = @At("HEAD"))
    private void vanillapets$inheritOwner(ServerLevel level, Animal partner,
            @Nullable AgeableMob offspring, CallbackInfo ci) {
        // A null or non-animal offspring is skipped.
        if (offspring instanceof Animal baby) {
            PetOwnership.inheritFromParents(level, (Animal) (Object) this, partner, baby);
        }
    }

    @Override
    public PetData vanillapets$getPetData() {
        return vanillapets$data;
    }

    @Override
    public @Nullable UUID vanillapets$getOwner() {
        return vanillapets$data.owner;
    }

    @Override
    public void vanillapets$setOwner(@Nullable UUID owner) {
        // Setting the same owner again, including null to null, is a no-op with no broadcast and
        // no journal event.
        if (!Objects.equals(vanillapets$data.owner, owner)) {
            UUID previous = vanillapets$data.owner;
            // The owner is assigned before broadcasting so the packet carries the new owner, while
            // the journal still receives the previous one.
            vanillapets$data.owner = owner;
            PetNetwork.broadcast((Animal) (Object) this);
            PetJournal.onOwnerChanged((Animal) (Object) this, previous, owner);
        }
    }

    @Override
    public long vanillapets$getSyncedStats() {
        return vanillapets$syncedStats;
    }

    @Override
    public void vanillapets$setSyncedStats(long packed) {
        // Keeps the current extra value, so only a change in the packed stats can trigger a
        // broadcast.
        vanillapets$setSyncedStats(packed, vanillapets$syncedExtra);
    }

    @Override
    public int vanillapets$getSyncedExtra() {
        return vanillapets$syncedExtra;
    }

    @Override
    public void vanillapets$setSyncedStats(long packed, int extra) {
        // Broadcasts only when either value differs, so repeated calls with unchanged numbers send
        // no packets.
        if (vanillapets$syncedStats != packed || vanillapets$syncedExtra != extra) {
            vanillapets$syncedStats = packed;
            vanillapets$syncedExtra = extra;
            PetNetwork.broadcast((Animal) (Object) this);
        }
    }

    @Override
    public void vanillapets$receiveSync(@Nullable UUID owner, long packedStats, int extra) {
        // Overwrites state directly, without the broadcast or journal call that setOwner and
        // setSyncedStats make.
        vanillapets$data.owner = owner;
        vanillapets$syncedStats = packedStats;
        vanillapets$syncedExtra = extra;
    }
}
