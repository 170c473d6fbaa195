// Stand-in for Jade (written for this project from the mod's calls; not that mod's code).
package snownee.jade.api;

import net.minecraft.resources.Identifier;

import snownee.jade.api.config.IPluginConfig;

/** Adds lines to the tooltip of the entity looked at. */
public interface IEntityComponentProvider {
    void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config);

    Identifier getUid();
}
