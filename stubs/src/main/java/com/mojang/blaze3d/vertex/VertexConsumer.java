// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

/** Takes vertices one at a time: a position, then its attributes. */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setLight(int packedLight);

    /** Adds a vertex at {@code (x, y, z)} transformed by {@code pose}. */
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f at = pose.pose().transformPosition(x, y, z, new Vector3f());
        return addVertex(at.x, at.y, at.z);
    }
}
