// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

/** One track of an animation: what it moves on a bone and its keyframes in time order. */
public record AnimationChannel(Target target, Keyframe... keyframes) {
    /** Adds a channel value to a part. */
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public static final class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target SCALE = ModelPart::offsetScale;

        private Targets() {
        }
    }

    /** Writes into {@code dest} the value {@code alpha} (0..1) of the way from keyframe {@code from} to {@code to}. */
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int from, int to);
    }

    public static final class Interpolations {
        /** A Catmull-Rom spline through the keyframes either side, which stay at the ends. */
        public static final Interpolation CATMULLROM = (dest, alpha, keyframes, from, to) -> {
            Vector3f p0 = keyframes[Math.max(0, from - 1)].target();
            Vector3f p1 = keyframes[from].target();
            Vector3f p2 = keyframes[to].target();
            Vector3f p3 = keyframes[Math.min(keyframes.length - 1, to + 1)].target();
            return dest.set(spline(alpha, p0.x, p1.x, p2.x, p3.x), spline(alpha, p0.y, p1.y, p2.y, p3.y),
                    spline(alpha, p0.z, p1.z, p2.z, p3.z));
        };

        private Interpolations() {
        }

        private static float spline(float t, float p0, float p1, float p2, float p3) {
            return 0.5F * (2.0F * p1 + (p2 - p0) * t + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t * t
                    + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t * t * t);
        }
    }
}
