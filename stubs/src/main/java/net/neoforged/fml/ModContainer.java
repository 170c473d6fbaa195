// Stand-in for NeoForge (written for this project from the mod's calls; not the loader's code).
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** A loaded mod: its id and the extension points it registered. */
public class ModContainer {
    private final String modId;
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public <T> void registerExtensionPoint(Class<T> type, T extension) {
        extensions.put(type, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> type) {
        return Optional.ofNullable(type.cast(extensions.get(type)));
    }
}
