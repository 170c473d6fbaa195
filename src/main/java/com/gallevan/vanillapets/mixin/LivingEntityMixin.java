/*
 * Hooks the start of LivingEntity death for owned animals on a server level. It logs the death
 * with the combat tracker's message and, when the owner is online, sends that message to them. If
 * vanilla already shows the message to that owner, the extra message is skipped.
 */
package com.gallevan.vanillapets.mixin;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.pet.Pets;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    /**
     * Logs every pet death server-side and announces it to its owner, deferring to vanilla's
     * death message for named tamable animals whose owner is in the same level.
     */
    @Inject(method = "die", at = @At("HEAD"))
    private void vanillapets$petDied(DamageSource source, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Because && binds tighter than ||, the death-animation skip needs both isDeadOrDying and
        // a positive deathTime.
        if (!(self instanceof Animal animal)
                || !(animal.level() instanceof ServerLevel level)
                // Skip entities already removed or already past the start of their death animation.
                || animal.isRemoved() || animal.isDeadOrDying() && animal.deathTime > 0) {
            return;
        }
        // Unowned animals produce neither a log line nor a message.
        UUID ownerId = Pets.owner(animal);
        if (ownerId == null) {
            return;
        }
        // Read at HEAD, before vanilla's die has run, so the message reflects the damage that
        // caused this death.
        Component deathMessage = animal.getCombatTracker().getDeathMessage();
        Constants.LOG.info("Pet {} ({}) of {} died: {}",
                animal.getName().getString(), animal.getUUID(), ownerId, deathMessage.getString());

        // Null when the owner is offline, in which case the death is only logged.
        Player owner = level.getServer().getPlayerList().getPlayer(ownerId);
        // Example: a named tamed wolf whose owner is in the same level gets only vanilla's
        // message. An unnamed wolf, or an owner in another dimension, gets this mod's message.
        boolean vanillaMessageShownAtOwner = animal instanceof TamableAnimal
                && animal.hasCustomName()
                && owner != null && owner.level() == level;
        if (!vanillaMessageShownAtOwner && owner != null) {
            owner.sendSystemMessage(Component.translatable("vanillapets.message.pet_died", deathMessage));
        }
    }
}
