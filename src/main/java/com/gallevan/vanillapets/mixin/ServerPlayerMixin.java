/*
 * Links pet travel to player movement. Each player tick runs the shoulder-pet update. Each
 * teleport records where the player stood, and the dimension-change trigger then uses that point
 * once to bring pets along. When the end credits start and wonGame is still unset, pets are sent
 * ahead to the player's respawn.
 */
package com.gallevan.vanillapets.mixin;

import com.gallevan.vanillapets.pet.PetTravel;
import com.gallevan.vanillapets.pet.ShoulderPets;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    /** Position the player teleported from, used once the dimension change completes. */
    @Unique
    private @Nullable Vec3 vanillapets$departure;

    @Inject(method = "tick", at = @At("TAIL"))
    private void vanillapets$tickShoulderPets(CallbackInfo ci) {
        ShoulderPets.tick((ServerPlayer) (Object) this);
    }

    @Inject(method = "teleport", at = @At("HEAD"))
    private void vanillapets$rememberDeparture(TeleportTransition destination,
            CallbackInfoReturnable<ServerPlayer> cir) {
        // Every teleport overwrites this, so a later dimension change always uses the most recent
        // departure point.
        vanillapets$departure = ((ServerPlayer) (Object) this).position();
    }

    /** Before the end credits are first shown, pets go ahead to the player's respawn. */
    @Inject(method = "showEndCredits", at = @At("HEAD"))
    private void vanillapets$petsGoAhead(CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        // Once wonGame is set, later credit showings send no pets ahead.
        if (!player.wonGame) {
            PetTravel.goAheadToRespawn(player);
        }
    }

    /** After a dimension change, pets are brought along from the remembered departure point. */
    @Inject(method = "triggerDimensionChangeTriggers", at = @At("HEAD"))
    private void vanillapets$bringPets(ServerLevel originLevel, CallbackInfo ci) {
        // The field is cleared before use, so one departure serves at most one dimension change. A
        // change with no recorded teleport brings no pets.
        Vec3 departure = vanillapets$departure;
        vanillapets$departure = null;
        if (departure != null) {
            PetTravel.followOwner((ServerPlayer) (Object) this, originLevel, departure);
        }
    }
}
