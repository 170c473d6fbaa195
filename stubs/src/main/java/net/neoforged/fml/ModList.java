// Stand-in for NeoForge (written for this project from the mod's calls; not the loader's code).
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

/** The mods the loader loaded. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new HashSet<>(Set.of("minecraft", "neoforge"));

    public static ModList get() {
        return INSTANCE;
    }

    public void addMod(String id) {
        mods.add(id);
    }

    public boolean isLoaded(String id) {
        return mods.contains(id);
    }
}
