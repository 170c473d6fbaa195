/*
 * Invoker that exposes Fox's setSleeping, letting other code put a fox to sleep or wake it.
 */
package com.gallevan.vanillapets.mixin;

import net.minecraft.world.entity.animal.fox.Fox;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Fox.class)
public interface FoxAccessor {
    @Invoker("setSleeping")
    void vanillapets$setSleeping(boolean sleeping);
}
