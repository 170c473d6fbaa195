// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

/** An animation definition bound to the parts of one model. */
public final class KeyframeAnimation {
    private record Entry(ModelPart part, AnimationChannel channel) {
    }

    private final AnimationDefinition definition;
    private final List<Entry> entries;

    private KeyframeAnimation(AnimationDefinition definition, List<Entry> entries) {
        this.definition = definition;
        this.entries = entries;
    }

    /** Looks every bone up by name anywhere under {@code root}; a missing bone is an error. */
    public static KeyframeAnimation bake(ModelPart root, AnimationDefinition definition) {
        List<Entry> entries = new ArrayList<>();
        for (Map.Entry<String, List<AnimationChannel>> bone : definition.boneAnimations().entrySet()) {
            ModelPart part = root.getAnyDescendantWithName(bone.getKey())
                    .orElseThrow(() -> new IllegalArgumentException("No part named " + bone.getKey()));
            for (AnimationChannel channel : bone.getValue()) {
                entries.add(new Entry(part, channel));
            }
        }
        return new KeyframeAnimation(definition, List.copyOf(entries));
    }

    /**
     * Adds each channel's value at {@code elapsedMillis}, times {@code scale}, to its part. A
     * looping animation wraps around its length; any other holds its last keyframe.
     */
    public void apply(long elapsedMillis, float scale) {
        float seconds = elapsedMillis / 1000.0F;
        float length = definition.lengthInSeconds();
        if (definition.looping() && length > 0.0F) {
            seconds = ((seconds % length) + length) % length;
        }
        Vector3f value = new Vector3f();
        for (Entry entry : entries) {
            sample(entry.channel().keyframes(), seconds, value);
            entry.channel().target().apply(entry.part(), value.mul(scale));
        }
    }

    /** The channel's value at {@code seconds}, interpolated as the later keyframe says. */
    private static void sample(Keyframe[] keyframes, float seconds, Vector3f dest) {
        if (keyframes.length == 0) {
            dest.zero();
            return;
        }
        int to = 0;
        while (to < keyframes.length - 1 && keyframes[to].timestamp() <= seconds) {
            to++;
        }
        int from = Math.max(0, to - 1);
        float span = keyframes[to].timestamp() - keyframes[from].timestamp();
        float alpha = span > 0.0F ? (seconds - keyframes[from].timestamp()) / span : 0.0F;
        alpha = Math.max(0.0F, Math.min(1.0F, alpha));
        keyframes[to].interpolation().apply(dest, alpha, keyframes, from, to);
    }
}
