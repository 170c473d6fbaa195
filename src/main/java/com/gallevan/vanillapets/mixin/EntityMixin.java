/*
 * Hooks two Entity events for animals. When an entity is rebuilt from its old copy in another
 * dimension, PetTravel forgets the places it remembered. When an animal leaves a non-player
 * vehicle on the server, its pet data is marked as carried.
 */
package com.gallevan.vanillapets.mixin;

import com.gallevan.vanillapets.pet.PetTravel;
import com.gallevan.vanillapets.pet.Pets;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityMixin {
    /** An animal that changed dimension forgets the places it remembered. */
    @Inject(method = "restoreFrom", at = @At("TAIL"))
    private void vanillapets$restoreFrom(Entity oldEntity, CallbackInfo ci) {
        // Comparing the old and new dimensions means a restore within the same dimension keeps the
        // remembered places.
        if ((Object) this instanceof Animal animal
                && oldEntity.level().dimension() != animal.level().dimension()) {
            PetTravel.forgetPlaces(animal);
        }
    }

    /**
     * An animal getting off any vehicle other than a player is marked as having been carried.
     */
    @Inject(method = "removeVehicle", at = @At("HEAD"))
    private void vanillapets$leaveVehicle(CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        // At HEAD the vehicle being left is still returned by getVehicle. With no vehicle, or a
        // player as the vehicle, nothing is marked.
        if (self instanceof Animal animal
                && !self.level().isClientSide()
                && self.getVehicle() != null
                && !(self.getVehicle() instanceof Player)) {
            Pets.data(animal).wasCarried = true;
        }
    }
}
