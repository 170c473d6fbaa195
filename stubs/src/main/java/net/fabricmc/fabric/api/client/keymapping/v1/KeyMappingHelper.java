// Stand-in for Fabric (written for this project from the mod's calls; not the loader's code).
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    /** Adds the mapping to the game's keys. */
    public static KeyMapping registerKeyMapping(KeyMapping key) {
        Minecraft.getInstance().keyMappings.add(key);
        return key;
    }
}
