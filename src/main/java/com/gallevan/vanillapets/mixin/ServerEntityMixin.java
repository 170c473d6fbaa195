/*
 * Hooks the server's entity tracking: each time a player is paired with an entity, an Animal's pet
 * state is sent to that player through PetNetwork.
 */
package com.gallevan.vanillapets.mixin;

import com.gallevan.vanillapets.network.PetNetwork;

import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A player who starts tracking a pet gets its state. */
@Mixin(ServerEntity.class)
public abstract class ServerEntityMixin {
    /**
     * The entity this tracker sends updates for, reached through the shadowed field.
     */
    @Shadow
    @Final
    private Entity entity;

    /**
     * Runs at TAIL, after vanilla has sent the pairing packets, so the client knows the entity
     * before the pet state arrives.
     */
    @Inject(method = "addPairing", at = @At("TAIL"))
    private void vanillapets$sendPetState(ServerPlayer player, CallbackInfo ci) {
        if (entity instanceof Animal animal) {
            PetNetwork.sendTo(player, animal);
        }
    }
}
