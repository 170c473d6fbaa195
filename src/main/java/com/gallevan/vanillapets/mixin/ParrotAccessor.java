/*
 * Static invoker that exposes Parrot's getImitatedSound, which maps an entity type to the sound a
 * parrot uses to imitate it.
 */
package com.gallevan.vanillapets.mixin;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.parrot.Parrot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Parrot.class)
public interface ParrotAccessor {
    @Invoker("getImitatedSound")
    static SoundEvent vanillapets$getImitatedSound(EntityType<?> type) {
        // Mixin replaces this body with the real call, so reaching the throw means the invoker was
        // not applied.
        throw new AssertionError();
    }
}
