// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis: makes a rotation about itself. */
@FunctionalInterface
public interface Axis {
    Axis XP = radians -> new Quaternionf().rotationX(radians);
    Axis YP = radians -> new Quaternionf().rotationY(radians);
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
