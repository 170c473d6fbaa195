// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer.state.level;

import org.joml.Quaternionf;

/** The camera for one frame. */
public class CameraRenderState {
    /** Turns model space to face the camera. */
    public final Quaternionf orientation = new Quaternionf();
}
