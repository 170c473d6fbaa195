// Stand-in for Fabric (written for this project from the mod's calls; not the loader's code).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/** The running loader: the mods it loaded, the config folder (config/ under the run folder). */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> mods = new HashSet<>(Set.of("minecraft", "fabricloader", "fabric-api"));

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void addMod(String id) {
        mods.add(id);
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }
}
