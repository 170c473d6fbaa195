// Stand-in for NeoForge (written for this project from the mod's calls; not the loader's code).
package net.neoforged.fml.loading;

public final class FMLLoader {
    private FMLLoader() {
    }

    public static boolean isProduction() {
        return !Boolean.getBoolean("neoforge.development");
    }
}
