// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

import org.jspecify.annotations.Nullable;

/** An entity that a player can own. */
public interface OwnableEntity {
    @Nullable EntityReference<LivingEntity> getOwnerReference();
}
