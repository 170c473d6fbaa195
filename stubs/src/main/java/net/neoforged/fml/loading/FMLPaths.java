// Stand-in for NeoForge (written for this project from the mod's calls; not the loader's code).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String folder;

    FMLPaths(String folder) {
        this.folder = folder;
    }

    public Path get() {
        return Path.of(folder).toAbsolutePath();
    }
}
