// Stand-in for NeoForge (written for this project from the mod's calls; not the loader's code).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on each mod bus: the mod's key categories and keys join the game's. */
public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public final java.util.List<KeyMapping.Category> categories = new java.util.ArrayList<>();

    public void registerCategory(KeyMapping.Category category) {
        categories.add(category);
    }

    public void register(KeyMapping key) {
        Minecraft.getInstance().keyMappings.add(key);
    }
}
