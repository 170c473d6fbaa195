// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.util;

/** Colours packed as 0xAARRGGBB. */
public final class ARGB {
    private ARGB() {
    }

    public static int opaque(int rgb) {
        return rgb | 0xFF000000;
    }

    public static int color(int alpha, int red, int green, int blue) {
        return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
    }

    public static int alpha(int color) {
        return color >>> 24;
    }

    public static int red(int color) {
        return color >> 16 & 0xFF;
    }

    public static int green(int color) {
        return color >> 8 & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }
}
