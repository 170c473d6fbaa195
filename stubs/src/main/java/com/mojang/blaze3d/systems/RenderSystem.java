// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package com.mojang.blaze3d.systems;

/** Global render flags. */
public final class RenderSystem {
    /** True while the level (world) pass is being rendered; whoever drives a frame sets it. */
    public static boolean isRenderingLevel;

    private RenderSystem() {
    }
}
