package com.gallevan.vanillapets.mixin;

import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetInteractions;
import com.gallevan.vanillapets.pet.PetOwnership;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Joins the pet brain and the owner's interactions to every animal's mob behaviour. */
@Mixin(Mob.class)
public abstract class MobMixin {
    /** The pet's own AI drives an owned animal; when it does, the vanilla AI step is skipped. */
    @Inject(method = "serverAiStep", at = @At("HEAD"), cancellable = true)
    private void vanillapets$petAi(CallbackInfo ci) {
        if ((Object) this instanceof Animal animal && PetBrain.aiStep(animal)) {
            ci.cancel();
        }
    }

    /** The owner's care and tools come before the animal's own reaction; null lets vanilla run. */
    @Inject(method = "interact", at = @At("HEAD"), cancellable = true)
    private void vanillapets$interact(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        if ((Object) this instanceof Animal animal) {
            InteractionResult result = PetInteractions.interact(animal, player, hand);
            if (result != null) {
                cir.setReturnValue(result);
            }
        }
    }

    /** An owned pet never takes its owner or the owner's other pets as a target. */
    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void vanillapets$spareFamily(@Nullable LivingEntity target, CallbackInfo ci) {
        if (target != null && (Object) this instanceof Animal animal && PetBrain.sparedByPet(animal, target)) {
            ci.cancel();
        }
    }

    /** A converted animal's new body keeps its owner and stats. */
    @Inject(method = "convertTo", at = @At("RETURN"))
    private <T extends Mob> void vanillapets$carryOver(EntityType<T> type, CallbackInfoReturnable<T> cir) {
        if ((Object) this instanceof Animal from && cir.getReturnValue() instanceof Animal to) {
            PetOwnership.carryOver(from, to);
        }
    }
}
