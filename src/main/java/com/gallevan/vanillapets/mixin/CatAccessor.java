/*
 * Invoker that exposes Cat's getSoundSet, so other code can cast a Cat to this interface and read
 * its sound set.
 */
package com.gallevan.vanillapets.mixin;

import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.feline.CatSoundVariant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Cat.class)
public interface CatAccessor {
    @Invoker("getSoundSet")
    CatSoundVariant.CatSoundSet vanillapets$getSoundSet();
}
