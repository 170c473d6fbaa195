// Stand-in for Jade (written for this project from the mod's calls; not that mod's code).
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/** Jade's part: it registers each plugin's providers and builds the tooltip of a looked-at entity. */
public final class JadeTooltips implements IWailaClientRegistration {
    public static final JadeTooltips INSTANCE = new JadeTooltips();
    private final List<Registered> providers = new ArrayList<>();

    private record Registered(IEntityComponentProvider provider, Class<? extends Entity> type) {
    }

    public void load(IWailaPlugin plugin) {
        plugin.registerClient(this);
    }

    @Override
    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> type) {
        providers.add(new Registered(provider, type));
    }

    /** The lines every matching provider adds for the entity. */
    public List<Component> tooltip(Entity entity) {
        List<Component> lines = new ArrayList<>();
        for (Registered registered : providers) {
            if (registered.type().isInstance(entity)) {
                registered.provider().appendTooltip(lines::add, () -> entity, new IPluginConfig() {
                });
            }
        }
        return lines;
    }
}
