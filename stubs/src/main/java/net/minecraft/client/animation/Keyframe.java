// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.animation;

import org.joml.Vector3f;

/** A channel's value at {@code timestamp} seconds, reached from the previous keyframe by {@code interpolation}. */
public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
