// Stand-in for Jade (written for this project from the mod's calls; not that mod's code).
package snownee.jade.api.config;

import net.minecraft.resources.Identifier;

/** The player's Jade settings; every provider is on. */
public interface IPluginConfig {
    default boolean get(Identifier key) {
        return true;
    }
}
