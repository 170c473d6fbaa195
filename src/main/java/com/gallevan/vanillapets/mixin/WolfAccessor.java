/*
 * Invoker that exposes Wolf's getSoundSet, so other code can cast a Wolf to this interface and
 * read its sound set.
 */
package com.gallevan.vanillapets.mixin;

import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.animal.wolf.WolfSoundVariant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Wolf.class)
public interface WolfAccessor {
    @Invoker("getSoundSet")
    WolfSoundVariant.WolfSoundSet vanillapets$getSoundSet();
}
