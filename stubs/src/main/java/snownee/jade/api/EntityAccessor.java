// Stand-in for Jade (written for this project from the mod's calls; not that mod's code).
package snownee.jade.api;

import net.minecraft.world.entity.Entity;

/** The entity the player looks at. */
public interface EntityAccessor {
    Entity getEntity();
}
