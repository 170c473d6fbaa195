// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.animation;

import org.joml.Vector3f;

/** Builds keyframe values. Definitions use y up; model parts use y down, so positions flip y. */
public final class KeyframeAnimations {
    private KeyframeAnimations() {
    }

    /** A rotation given in degrees, as radians. */
    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }

    /** A position offset in model units, y up. */
    public static Vector3f posVec(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }
}
