package com.gallevan.vanillapets.mixin;

import com.gallevan.vanillapets.journal.PetJournal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Drives the pet journal from entity lifecycle - ticking and removal on any animal. */
@Mixin(Entity.class)
public abstract class EntityJournalMixin {
    @Inject(method = "baseTick", at = @At("HEAD"))
    private void vanillapets$journalTick(CallbackInfo ci) {
        // The mixin covers every Entity, so the journal ticks only for animals on the server.
        if ((Object) this instanceof Animal animal && !animal.level().isClientSide()) {
            PetJournal.tick(animal);
        }
    }

    /** Fires for death, discard and despawn alike; the reason is passed to {@link PetJournal#onRemoved}. */
    @Inject(method = "setRemoved", at = @At("HEAD"))
    private void vanillapets$journalRemoved(Entity.RemovalReason reason, CallbackInfo ci) {
        // At HEAD the removed flag is not set yet. Only the first removal of a live animal reaches
        // the journal, and repeat calls are ignored.
        if ((Object) this instanceof Animal animal && !animal.isRemoved() && !animal.level().isClientSide()) {
            PetJournal.onRemoved(animal, reason);
        }
    }
}
