/*
 * Builds and plays client-side keyframe animations for pet models, chosen by the model's class and
 * the pet's current activity. A static initializer fills two tables once: full animations,
 * reported back to the caller as played or not, and layer animations that play without a result.
 * On each call, the rig is picked from the model's class, the definition is looked up for the
 * activity, baked against the model's root part once, cached per model, and then applied at a tick
 * time and a blend weight. Each keyframe uses Catmull-Rom interpolation.
 */
package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.pet.PetActivity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.animal.feline.AdultFelineModel;
import net.minecraft.client.model.animal.feline.BabyFelineModel;
import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.animal.wolf.BabyWolfModel;

import org.jspecify.annotations.Nullable;

public final class PetKeyframes {
    /**
     * Groups model classes into skeletons that share bone names; each constant keys one entry in
     * both tables below.
     */
    private enum Rig { WOLF, FELINE, PUPPY, KITTEN, QUADRUPED }

    /**
     * Animations that `apply` plays, with a boolean result. Every rig has an entry, but only WOLF
     * and FELINE map any activities; the other rigs get empty maps, so `apply` returns false for
     * them.
     */
    private static final Map<Rig, Map<PetActivity, AnimationDefinition>> DEFINITIONS = new EnumMap<>(Rig.class);
    /**
     * Animations that `applyLayer` plays. Every rig has an entry; WOLF and FELINE cover six
     * activities, and PUPPY, KITTEN and QUADRUPED cover only EATING, GRAZING and DRINKING.
     */
    private static final Map<Rig, Map<PetActivity, AnimationDefinition>> LAYERS = new EnumMap<>(Rig.class);
    /**
     * Cache of baked animations, per model instance and then per definition. As a WeakHashMap, a
     * model's inner map can be dropped once nothing else holds that model. Definitions are built
     * once, so identity keys in the inner map stay stable.
     */
    private static final Map<Model<?>, Map<AnimationDefinition, KeyframeAnimation>> BAKED = new WeakHashMap<>();

    static {
        // Each rig gets a map in both tables, even an empty one. Because of that, `definition` can
        // call `table.get(rig)` without a null check.
        Map<PetActivity, AnimationDefinition> feline = new EnumMap<>(PetActivity.class);
        feline.put(PetActivity.HAPPY, catKnead(false));
        feline.put(PetActivity.SETTLING, catKnead(true));
        feline.put(PetActivity.GROOMING, catGroom());
        DEFINITIONS.put(Rig.FELINE, feline);

        Map<PetActivity, AnimationDefinition> wolf = new EnumMap<>(PetActivity.class);
        wolf.put(PetActivity.SHAKING, dogShake());
        wolf.put(PetActivity.GROOMING, dogEarScratch());
        wolf.put(PetActivity.TRICK_SHAKE_PAW, dogShakePaw());
        wolf.put(PetActivity.TRICK_BEG, dogBeg());
        DEFINITIONS.put(Rig.WOLF, wolf);
        // These rigs have no full animations, so `apply` falls through to false for them whatever
        // the activity.
        DEFINITIONS.put(Rig.PUPPY, new EnumMap<>(PetActivity.class));
        DEFINITIONS.put(Rig.KITTEN, new EnumMap<>(PetActivity.class));
        DEFINITIONS.put(Rig.QUADRUPED, new EnumMap<>(PetActivity.class));

        Map<PetActivity, AnimationDefinition> wolfLayers = new EnumMap<>(PetActivity.class);
        // EATING and GRAZING share one animation shape but get separately built definitions, so
        // each is baked and cached on its own.
        wolfLayers.put(PetActivity.EATING, dogEat("tail"));
        wolfLayers.put(PetActivity.GRAZING, dogEat("tail"));
        wolfLayers.put(PetActivity.DRINKING, lap(5.0F, 0.5F));
        wolfLayers.put(PetActivity.USING_LITTER, lookAround("tail", 1));
        wolfLayers.put(PetActivity.PLAYING, dogPlayBow());
        wolfLayers.put(PetActivity.SLEEPING, dogSleep());
        LAYERS.put(Rig.WOLF, wolfLayers);

        Map<PetActivity, AnimationDefinition> felineLayers = new EnumMap<>(PetActivity.class);
        felineLayers.put(PetActivity.EATING, catEat());
        felineLayers.put(PetActivity.GRAZING, catEat());
        felineLayers.put(PetActivity.DRINKING, lap(4.0F, 0.4F));
        felineLayers.put(PetActivity.USING_LITTER, lookAround("tail2", -1));
        felineLayers.put(PetActivity.PLAYING, catStalkWiggle());
        felineLayers.put(PetActivity.SLEEPING, catSleep());
        LAYERS.put(Rig.FELINE, felineLayers);

        Map<PetActivity, AnimationDefinition> puppyLayers = new EnumMap<>(PetActivity.class);
        puppyLayers.put(PetActivity.EATING, dogEat("tail"));
        puppyLayers.put(PetActivity.GRAZING, dogEat("tail"));
        puppyLayers.put(PetActivity.DRINKING, lap(5.0F, 0.45F));
        LAYERS.put(Rig.PUPPY, puppyLayers);

        Map<PetActivity, AnimationDefinition> kittenLayers = new EnumMap<>(PetActivity.class);
        kittenLayers.put(PetActivity.EATING, catEat());
        kittenLayers.put(PetActivity.GRAZING, catEat());
        kittenLayers.put(PetActivity.DRINKING, lap(4.0F, 0.35F));
        LAYERS.put(Rig.KITTEN, kittenLayers);

        // A generic quadruped bobs its head while grazing instead of using the dog or cat chew,
        // and laps with a slower, deeper 0.8 s nod.
        Map<PetActivity, AnimationDefinition> quadrupedLayers = new EnumMap<>(PetActivity.class);
        quadrupedLayers.put(PetActivity.EATING, graze());
        quadrupedLayers.put(PetActivity.GRAZING, graze());
        quadrupedLayers.put(PetActivity.DRINKING, lap(3.0F, 0.8F));
        LAYERS.put(Rig.QUADRUPED, quadrupedLayers);
    }

    private PetKeyframes() {}

    /**
     * Returns true only when a full animation exists for this model's rig and activity and was
     * applied. A false result lets the caller fall back to other posing. `time` is in ticks and
     * `blend` is passed straight to the baked animation.
     */
    public static boolean apply(Model<?> model, PetActivity activity, float time, float blend) {
        return play(model, definition(DEFINITIONS, model, activity), time, blend);
    }

    /**
     * Plays an overlay animation for the activity, if the rig has one. A missing entry is silently
     * skipped, since no result is returned.
     */
    public static void applyLayer(Model<?> model, PetActivity activity, float time, float blend) {
        play(model, definition(LAYERS, model, activity), time, blend);
    }

    /**
     * Shared by both entry points. A null definition means no animation for this rig and activity,
     * and returns false without touching the cache.
     */
    private static boolean play(Model<?> model, @Nullable AnimationDefinition definition, float time, float blend) {
        if (definition == null) {
            return false;
        }
        // Bakes lazily: the first call for a model and definition pair binds the definition to
        // that model's part tree, and later calls reuse the result. At 50 ms per tick, a time of
        // 24 ticks becomes 1200 ms, exactly one loop of the 1.2 s knead.
        KeyframeAnimation animation = BAKED
                .computeIfAbsent(model, m -> new HashMap<>())
                .computeIfAbsent(definition, d -> d.bake(model.root()));
        // ticks to milliseconds
        animation.apply((long) (time * 50.0F), blend);
        return true;
    }

    /**
     * Maps a model to its rig, then reads the activity's definition from the given table. Returns
     * null when the model matches no rig or the rig has no entry for the activity.
     */
    private static @Nullable AnimationDefinition definition(Map<Rig, Map<PetActivity, AnimationDefinition>> table,
                                                            Model<?> model, PetActivity activity) {
        // The instanceof checks run in this order and the first match wins, so the specific wolf
        // and feline models are tested before the general QuadrupedModel fallback.
        Rig rig = model instanceof AdultWolfModel ? Rig.WOLF
                : model instanceof AdultFelineModel ? Rig.FELINE
                : model instanceof BabyWolfModel ? Rig.PUPPY
                : model instanceof BabyFelineModel ? Rig.KITTEN
                : model instanceof QuadrupedModel ? Rig.QUADRUPED : null;
        return rig == null ? null : table.get(rig).get(activity);
    }

    /**
     * Alternating paw presses over a 1.2 s loop. The right paw strikes at 0.15 s and the left at
     * 0.75 s, half a cycle apart. Body and head sway in step, and the tail curls at the midpoint.
     * With `low`, every position channel is shifted by `drop`, so the whole pose sits one unit
     * lower.
     */
    private static AnimationDefinition catKnead(boolean low) {
        // Added to each front-paw position keyframe. For example, the lift at 0.15 s reaches y =
        // 1.2 normally and y = 0.2 when low.
        float drop = low ? -1.0F : 0.0F;
        AnimationDefinition.Builder builder = AnimationDefinition.Builder.withLength(1.2F).looping()
                .addAnimation("right_front_leg",
                        rotation(rot(0.0F, 0.0F, 0F, 0.0F), rot(0.15F, -28.0F, 0F, 0.0F), rot(0.3F, 6.0F, 0F, 0.0F),
                                rot(0.6F, 0.0F, 0F, 0.0F), rot(1.2F, 0.0F, 0F, 0.0F)))
                .addAnimation("right_front_leg",
                        position(pos(0.0F, 0.0F, drop, 0.0F), pos(0.15F, 0.0F, drop + 1.2F, -0.5F),
                                pos(0.3F, 0.0F, drop - 0.3F, 0.0F), pos(0.6F, 0.0F, drop, 0.0F), pos(1.2F, 0.0F, drop, 0.0F)))
                .addAnimation("left_front_leg",
                        rotation(rot(0.0F, 0.0F, 0F, 0.0F), rot(0.6F, 0.0F, 0F, 0.0F), rot(0.75F, -28.0F, 0F, 0.0F),
                                rot(0.9F, 6.0F, 0F, 0.0F), rot(1.2F, 0.0F, 0F, 0.0F)))
                .addAnimation("left_front_leg",
                        position(pos(0.0F, 0.0F, drop, 0.0F), pos(0.6F, 0.0F, drop, 0.0F), pos(0.75F, 0.0F, drop + 1.2F, -0.5F),
                                pos(0.9F, 0.0F, drop - 0.3F, 0.0F), pos(1.2F, 0.0F, drop, 0.0F)))
                .addAnimation("body",
                        rotation(rot(0.0F, 0.0F, 0F, 0.0F), rot(0.3F, 0.0F, 3.0F, 0.0F), rot(0.6F, 0.0F, 0F, 0.0F),
                                rot(0.9F, 0.0F, -3.0F, 0.0F), rot(1.2F, 0.0F, 0F, 0.0F)))
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0F, 0.0F), rot(0.3F, 8.0F, 0.0F, 3.0F), rot(0.6F, 0.0F, 0F, 0.0F),
                                rot(0.9F, 8.0F, 0.0F, -3.0F), rot(1.2F, 0.0F, 0F, 0.0F)))
                .addAnimation("tail1", rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.6F, 0.0F, 12.0F, 0.0F),
                        rot(1.2F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("tail2", rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.6F, -15.0F, 0.0F, 0.0F),
                        rot(1.2F, 0.0F, 0.0F, 0.0F)));
        // Only the low variant holds the body, head, tail and hind legs at the dropped height.
        // Each gets a two-key constant channel spanning the full 1.2 s, so the offset never
        // changes during the loop.
        if (low) {
            for (String part : new String[]{"body", "head", "tail1", "tail2", "right_hind_leg", "left_hind_leg"}) {
                builder.addAnimation(part, position(pos(0.0F, 0.0F, drop, 0.0F), pos(1.2F, 0.0F, drop, 0.0F)));
            }
            // The head gets a second, constant position channel at -1.5 in addition to its drop
            // channel.
            builder.addAnimation("head", position(pos(0.0F, 0.0F, -1.5F, 0.0F), pos(1.2F, 0.0F, -1.5F, 0.0F)));
        }
        return builder.build();
    }

    /**
     * A 3 s loop. The right paw is raised by 0.35 s, and the head bobs against it until 1.3 s. Paw
     * and head then sweep together twice, at 1.6 and 2.2 s. Everything is back at rest by 2.8 s
     * and held until 3.0 s, so the loop seam matches.
     */
    private static AnimationDefinition catGroom() {
        return AnimationDefinition.Builder.withLength(3.0F).looping()
                .addAnimation("right_front_leg",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.35F, -125.0F, 0.0F, 15.0F),
                                rot(1.3F, -125.0F, 0.0F, 15.0F), rot(1.6F, -160.0F, 0.0F, 30.0F),
                                rot(1.9F, -130.0F, 0.0F, 20.0F), rot(2.2F, -160.0F, 0.0F, 30.0F),
                                rot(2.5F, -125.0F, 0.0F, 15.0F), rot(2.8F, 0.0F, 0.0F, 0.0F), rot(3.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("right_front_leg",
                        position(pos(0.0F, 0.0F, 0.0F, 0.0F), pos(0.35F, 0.5F, 3.0F, -1.0F),
                                pos(1.3F, 0.5F, 3.0F, -1.0F), pos(1.6F, 0.5F, 4.5F, 0.0F), pos(1.9F, 0.5F, 3.5F, -0.5F),
                                pos(2.2F, 0.5F, 4.5F, 0.0F), pos(2.5F, 0.5F, 3.0F, -1.0F), pos(2.8F, 0.0F, 0.0F, 0.0F),
                                pos(3.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.35F, 40.0F, -20.0F, 0.0F),
                                rot(0.5F, 28.0F, -20.0F, 0.0F), rot(0.65F, 40.0F, -20.0F, 0.0F),
                                rot(0.8F, 28.0F, -20.0F, 0.0F), rot(0.95F, 40.0F, -20.0F, 0.0F),
                                rot(1.1F, 28.0F, -20.0F, 0.0F), rot(1.3F, 30.0F, -10.0F, 0.0F),
                                rot(1.6F, 15.0F, 0.0F, -30.0F), rot(1.9F, 20.0F, 0.0F, -12.0F),
                                rot(2.2F, 15.0F, 0.0F, -30.0F), rot(2.5F, 30.0F, -10.0F, 0.0F),
                                rot(2.8F, 0.0F, 0.0F, 0.0F), rot(3.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("head",
                        position(pos(0.0F, 0.0F, 0.0F, 0.0F), pos(0.35F, 0.0F, -1.0F, -0.5F),
                                pos(1.3F, 0.0F, -1.0F, -0.5F), pos(1.6F, 0.0F, 0.0F, 0.0F), pos(2.5F, 0.0F, -1.0F, -0.5F),
                                pos(2.8F, 0.0F, 0.0F, 0.0F), pos(3.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("tail2",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(1.5F, -20.0F, 0.0F, 0.0F),
                                rot(3.0F, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * Builds a 1 s shake from an amplitude envelope instead of listing keyframes by hand. Head and
     * upper body swing on the current keyframe's value, while body and tail follow one keyframe
     * behind, which gives a whip-like lag.
     */
    private static AnimationDefinition dogShake() {
        // Each amplitude drives two consecutive keyframes of opposite sign. Eight amplitudes give
        // 16 steps, so 17 keyframes spaced 1/16 s apart.
        float[] amp = {0.4F, 0.8F, 1.0F, 1.0F, 0.9F, 0.6F, 0.3F, 0.0F};
        int steps = amp.length * 2;
        float length = 1.0F;
        Keyframe[] head = new Keyframe[steps + 1];
        Keyframe[] mane = new Keyframe[steps + 1];
        Keyframe[] body = new Keyframe[steps + 1];
        Keyframe[] tail = new Keyframe[steps + 1];
        // Inclusive bound: keyframe `steps` falls exactly at `length` and closes the loop.
        for (int i = 0; i <= steps; i++) {
            float t = length * i / steps;
            // Keyframe i uses amp[i/2], positive on even i and negative on odd i, and is forced to
            // 0 on the last keyframe. For example, i=3 gives t=0.1875 s and a=-0.8, so the head
            // rolls -24°.
            float a = i == steps ? 0.0F : amp[i / 2] * (i % 2 == 0 ? 1.0F : -1.0F);
            // `lag` equals the previous keyframe's `a`, and is zero at both ends. At i=3 it is
            // +0.8, so the body yaws 17.6° and the tail 36°, opposite to the head at that moment.
            float lag = i == 0 || i == steps ? 0.0F : amp[Math.max(0, (i - 1) / 2)] * ((i - 1) % 2 == 0 ? 1.0F : -1.0F);
            head[i] = rot(t, 0.0F, 0.0F, 30.0F * a);
            mane[i] = rot(t, 0.0F, 28.0F * a, 0.0F);
            body[i] = rot(t, 0.0F, 22.0F * lag, 0.0F);
            tail[i] = rot(t, 0.0F, 45.0F * lag, 0.0F);
        }
        return AnimationDefinition.Builder.withLength(length).looping()
                .addAnimation("head", rotation(head))
                .addAnimation("upper_body", rotation(mane))
                .addAnimation("body", rotation(body))
                .addAnimation("tail", rotation(tail))
                .build();
    }

    /**
     * A 2 s loop in which the right hind leg lifts to the head and scratches. Fourteen keyframes
     * are built: rest, lift at 0.3 s, ten alternating scratch strokes, then rest at 1.6 s and 2.0
     * s. The head and upper body tilt toward the leg while it is up.
     */
    private static AnimationDefinition dogEarScratch() {
        Keyframe[] legRot = new Keyframe[14]; Keyframe[] legPos = new Keyframe[14];
        legRot[0] = rot(0.0F, 0.0F, 0.0F, 0.0F); legPos[0] = pos(0.0F, 0.0F, 0.0F, 0.0F);
        legRot[1] = rot(0.3F, -45.0F, 0.0F, -25.0F); legPos[1] = pos(0.3F, -0.5F, 7.0F, -4.0F);
        // Keyframes 2 to 11 fall at 0.4 to 1.3 s, 0.1 s apart. Even i gives the higher stroke
        // (-65°, y 7.5) and odd i the lower one (-40°, y 6.5), so the leg pumps five times.
        for (int i = 2; i < 12; i++) {
            float t = 0.3F + (i - 1) * 0.1F;
            boolean up = i % 2 == 0;
            legRot[i] = rot(t, up ? -65.0F : -40.0F, 0.0F, -25.0F);
            legPos[i] = pos(t, -0.5F, up ? 7.5F : 6.5F, -4.0F);
        }
        // Slots 12 and 13 must come after the loop's last time of 1.3 s, so keyframe times keep
        // rising.
        legRot[12] = rot(1.6F, 0.0F, 0.0F, 0.0F); legPos[12] = pos(1.6F, 0.0F, 0.0F, 0.0F);
        legRot[13] = rot(2.0F, 0.0F, 0.0F, 0.0F); legPos[13] = pos(2.0F, 0.0F, 0.0F, 0.0F);
        return AnimationDefinition.Builder.withLength(2.0F).looping()
                .addAnimation("right_hind_leg", rotation(legRot))
                .addAnimation("right_hind_leg", position(legPos))
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.3F, 10.0F, 0.0F, 25.0F),
                                rot(1.3F, 10.0F, 0.0F, 28.0F), rot(1.6F, 0.0F, 0.0F, 0.0F), rot(2.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("upper_body",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.3F, 0.0F, 0.0F, 6.0F),
                                rot(1.3F, 0.0F, 0.0F, 6.0F), rot(1.6F, 0.0F, 0.0F, 0.0F), rot(2.0F, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * A one-shot 2.6 s trick with no looping. The right front leg rises by 0.4 s, pumps up and
     * down until 1.95 s, and is down by 2.35 s. The head cocks and the upper body leans while the
     * leg is up. The tail wags ±30° every 0.2 s until 2.2 s, then settles at 2.6 s.
     */
    private static AnimationDefinition dogShakePaw() {
        return AnimationDefinition.Builder.withLength(2.6F)
                .addAnimation("right_front_leg",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.4F, -75.0F, 0.0F, -8.0F),
                                rot(0.7F, -62.0F, 0.0F, -8.0F), rot(0.95F, -78.0F, 0.0F, -8.0F),
                                rot(1.2F, -62.0F, 0.0F, -8.0F), rot(1.45F, -78.0F, 0.0F, -8.0F),
                                rot(1.7F, -62.0F, 0.0F, -8.0F), rot(1.95F, -75.0F, 0.0F, -8.0F),
                                rot(2.35F, 0.0F, 0.0F, 0.0F), rot(2.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("right_front_leg",
                        position(pos(0.0F, 0.0F, 0.0F, 0.0F), pos(0.4F, 0.0F, 2.5F, -1.5F),
                                pos(1.95F, 0.0F, 2.5F, -1.5F), pos(2.35F, 0.0F, 0.0F, 0.0F), pos(2.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.4F, -8.0F, 0.0F, 14.0F),
                                rot(1.95F, -8.0F, 0.0F, 14.0F), rot(2.35F, 0.0F, 0.0F, 0.0F), rot(2.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("upper_body",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.4F, 0.0F, 0.0F, -5.0F),
                                rot(1.95F, 0.0F, 0.0F, -5.0F), rot(2.35F, 0.0F, 0.0F, 0.0F), rot(2.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("tail",
                        rotation(rot(0.0F, 0.0F, -30.0F, 0.0F), rot(0.2F, 0.0F, 30.0F, 0.0F),
                                rot(0.4F, 0.0F, -30.0F, 0.0F), rot(0.6F, 0.0F, 30.0F, 0.0F),
                                rot(0.8F, 0.0F, -30.0F, 0.0F), rot(1.0F, 0.0F, 30.0F, 0.0F),
                                rot(1.2F, 0.0F, -30.0F, 0.0F), rot(1.4F, 0.0F, 30.0F, 0.0F),
                                rot(1.6F, 0.0F, -30.0F, 0.0F), rot(1.8F, 0.0F, 30.0F, 0.0F),
                                rot(2.0F, 0.0F, -30.0F, 0.0F), rot(2.2F, 0.0F, 30.0F, 0.0F), rot(2.6F, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * A one-shot 2.6 s trick. Both front legs rise by 0.4 s and paddle in opposite phase between
     * -80° and -95°, 0.35 s apart. The upper body leans back 12° and the head tilts side to side.
     * All parts are back at rest by 2.3 s.
     */
    private static AnimationDefinition dogBeg() {
        return AnimationDefinition.Builder.withLength(2.6F)
                .addAnimation("right_front_leg",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.4F, -95.0F, 0.0F, 0.0F),
                                rot(0.75F, -80.0F, 0.0F, 0.0F), rot(1.1F, -95.0F, 0.0F, 0.0F),
                                rot(1.45F, -80.0F, 0.0F, 0.0F), rot(1.8F, -95.0F, 0.0F, 0.0F),
                                rot(2.3F, 0.0F, 0.0F, 0.0F), rot(2.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("left_front_leg",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.4F, -80.0F, 0.0F, 0.0F),
                                rot(0.75F, -95.0F, 0.0F, 0.0F), rot(1.1F, -80.0F, 0.0F, 0.0F),
                                rot(1.45F, -95.0F, 0.0F, 0.0F), rot(1.8F, -80.0F, 0.0F, 0.0F),
                                rot(2.3F, 0.0F, 0.0F, 0.0F), rot(2.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("right_front_leg",
                        position(pos(0.0F, 0.0F, 0.0F, 0.0F), pos(0.4F, 0.0F, 3.0F, -1.0F),
                                pos(1.8F, 0.0F, 3.0F, -1.0F), pos(2.3F, 0.0F, 0.0F, 0.0F), pos(2.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("left_front_leg",
                        position(pos(0.0F, 0.0F, 0.0F, 0.0F), pos(0.4F, 0.0F, 3.0F, -1.0F),
                                pos(1.8F, 0.0F, 3.0F, -1.0F), pos(2.3F, 0.0F, 0.0F, 0.0F), pos(2.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("upper_body",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.4F, -12.0F, 0.0F, 0.0F),
                                rot(1.8F, -12.0F, 0.0F, 0.0F), rot(2.3F, 0.0F, 0.0F, 0.0F), rot(2.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.4F, -20.0F, 0.0F, 6.0F),
                                rot(1.1F, -20.0F, 0.0F, -6.0F), rot(1.8F, -20.0F, 0.0F, 6.0F),
                                rot(2.3F, 0.0F, 0.0F, 0.0F), rot(2.6F, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * A 1.6 s chewing loop. The head dips 14° at 0.2 s, then makes small alternating chews and
     * returns at 1.3 s. `tail` names the bone that sways ±12°. It starts and ends at -12°, so the
     * loop seam is continuous.
     */
    private static AnimationDefinition dogEat(String tail) {
        return AnimationDefinition.Builder.withLength(1.6F).looping()
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.2F, 14.0F, 0.0F, 0.0F),
                                rot(0.45F, -6.0F, 0.0F, 0.0F), rot(0.6F, -2.0F, 0.0F, 0.0F),
                                rot(0.75F, -7.0F, 0.0F, 0.0F), rot(0.9F, -2.0F, 0.0F, 0.0F),
                                rot(1.05F, -7.0F, 0.0F, 0.0F), rot(1.3F, 0.0F, 0.0F, 0.0F), rot(1.6F, 0.0F, 0.0F, 0.0F)))
                .addAnimation(tail, rotation(rot(0.0F, 0.0F, -12.0F, 0.0F), rot(0.8F, 0.0F, 12.0F, 0.0F),
                        rot(1.6F, 0.0F, -12.0F, 0.0F)))
                .build();
    }

    /**
     * Two equal head dips per loop, at the quarter and three-quarter marks, with rest at 0, half
     * and full. For example, lap(5, 0.5) dips 5° at 0.125 s and 0.375 s.
     */
    private static AnimationDefinition lap(float degrees, float length) {
        return AnimationDefinition.Builder.withLength(length).looping()
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(length * 0.25F, degrees, 0.0F, 0.0F),
                                rot(length * 0.5F, 0.0F, 0.0F, 0.0F), rot(length * 0.75F, degrees, 0.0F, 0.0F),
                                rot(length, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * A 3 s loop. The head turns 22° one way, holds, turns 15° the other way, holds, and
     * recenters. `tail` names the bone that twitches twice by 3° in the first 0.4 s and then stays
     * still. `tailSign` flips that twitch: the wolf passes +1 and the feline -1.
     */
    private static AnimationDefinition lookAround(String tail, int tailSign) {
        return AnimationDefinition.Builder.withLength(3.0F).looping()
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.8F, 0.0F, 22.0F, 0.0F),
                                rot(1.4F, 0.0F, 22.0F, 0.0F), rot(2.1F, 0.0F, -15.0F, 0.0F),
                                rot(2.6F, 0.0F, -15.0F, 0.0F), rot(3.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation(tail,
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.1F, 3 * tailSign, 0.0F, 0.0F),
                                rot(0.2F, 0.0F, 0.0F, 0.0F), rot(0.3F, 3 * tailSign, 0.0F, 0.0F),
                                rot(0.4F, 0.0F, 0.0F, 0.0F), rot(3.0F, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * A 1.2 s loop. The tail wags ±40°, changing direction every 0.15 s for eight half-swings. The
     * head rolls from -10° to +10° and back once per loop.
     */
    private static AnimationDefinition dogPlayBow() {
        return AnimationDefinition.Builder.withLength(1.2F).looping()
                .addAnimation("tail", rotation(rot(0.0F, 0.0F, -40.0F, 0.0F), rot(0.15F, 0.0F, 40.0F, 0.0F),
                        rot(0.3F, 0.0F, -40.0F, 0.0F), rot(0.45F, 0.0F, 40.0F, 0.0F), rot(0.6F, 0.0F, -40.0F, 0.0F),
                        rot(0.75F, 0.0F, 40.0F, 0.0F), rot(0.9F, 0.0F, -40.0F, 0.0F), rot(1.05F, 0.0F, 40.0F, 0.0F),
                        rot(1.2F, 0.0F, -40.0F, 0.0F)))
                .addAnimation("head", rotation(rot(0.0F, 0.0F, 0.0F, -10.0F), rot(0.6F, 0.0F, 0.0F, 10.0F),
                        rot(1.2F, 0.0F, 0.0F, -10.0F)))
                .build();
    }

    /**
     * A slow 6 s breathing loop: the upper body dips 2° every 2 s. Around 4.0 to 4.7 s the front
     * legs twitch in quick, shrinking jerks, and the tail flicks once at 4.75 s.
     */
    private static AnimationDefinition dogSleep() {
        return AnimationDefinition.Builder.withLength(6.0F).looping()
                .addAnimation("upper_body",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(1.0F, -2.0F, 0.0F, 0.0F),
                                rot(2.0F, 0.0F, 0.0F, 0.0F), rot(3.0F, -2.0F, 0.0F, 0.0F),
                                rot(4.0F, 0.0F, 0.0F, 0.0F), rot(5.0F, -2.0F, 0.0F, 0.0F), rot(6.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("right_front_leg",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(4.0F, 0.0F, 0.0F, 0.0F),
                                rot(4.1F, -18.0F, 0.0F, 0.0F), rot(4.2F, 0.0F, 0.0F, 0.0F),
                                rot(4.3F, -15.0F, 0.0F, 0.0F), rot(4.4F, 0.0F, 0.0F, 0.0F),
                                rot(4.55F, -12.0F, 0.0F, 0.0F), rot(4.7F, 0.0F, 0.0F, 0.0F), rot(6.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("left_front_leg",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(4.15F, 0.0F, 0.0F, 0.0F),
                                rot(4.25F, -12.0F, 0.0F, 0.0F), rot(4.35F, 0.0F, 0.0F, 0.0F),
                                rot(4.5F, -10.0F, 0.0F, 0.0F), rot(4.6F, 0.0F, 0.0F, 0.0F), rot(6.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("tail",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(4.6F, 0.0F, 0.0F, 0.0F),
                                rot(4.75F, 0.0F, 10.0F, 0.0F), rot(4.9F, 0.0F, 0.0F, 0.0F), rot(6.0F, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * A 2.4 s head-only loop. The head dips and turns at first, then makes five small alternating
     * rolls between 0.8 and 1.8 s before resting from 2.1 s.
     */
    private static AnimationDefinition graze() {
        return AnimationDefinition.Builder.withLength(2.4F).looping()
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.25F, 10.0F, 0.0F, 0.0F),
                                rot(0.4F, -6.0F, 14.0F, 0.0F), rot(0.55F, 0.0F, 0.0F, 0.0F),
                                rot(0.8F, -4.0F, 0.0F, 4.0F), rot(1.05F, -4.0F, 0.0F, -4.0F),
                                rot(1.3F, -4.0F, 0.0F, 4.0F), rot(1.55F, -4.0F, 0.0F, -4.0F),
                                rot(1.8F, -4.0F, 0.0F, 4.0F), rot(2.1F, 0.0F, 0.0F, 0.0F), rot(2.4F, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * A 1.4 s head-only loop. The head chews three times on one side in the first half and three
     * times on the other side in the second half, with a short nod at the start of each half.
     */
    private static AnimationDefinition catEat() {
        return AnimationDefinition.Builder.withLength(1.4F).looping()
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(0.1F, 6.0F, 0.0F, 0.0F),
                                rot(0.25F, 0.0F, 0.0F, 14.0F), rot(0.4F, 0.0F, 0.0F, 5.0F),
                                rot(0.55F, 0.0F, 0.0F, 14.0F), rot(0.75F, 0.0F, 0.0F, 0.0F),
                                rot(0.85F, 6.0F, 0.0F, 0.0F), rot(1.0F, 0.0F, 0.0F, -14.0F),
                                rot(1.15F, 0.0F, 0.0F, -5.0F), rot(1.3F, 0.0F, 0.0F, -14.0F),
                                rot(1.4F, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * A speeding-up hind-end wiggle. Eleven keyframes get gaps that shrink from 0.2 s to 0.08 s,
     * and the last wiggle settles over 0.2 s. Both hind legs shift sideways together while the
     * body yaws with them, and the second tail segment flicks at 30% and 80% of the loop.
     */
    private static AnimationDefinition catStalkWiggle() {
        Keyframe[] right = new Keyframe[11]; Keyframe[] left = new Keyframe[11]; Keyframe[] body = new Keyframe[11];
        float t = 0.0F;
        // Keyframe times come out as 0, 0.2, 0.385, 0.555, 0.71, 0.85, 0.975, 1.085, 1.18, 1.26
        // and 1.46 s.
        for (int i = 0; i <= 10; i++) {
            // Zero at the first and last keyframes so the loop starts and ends centered. Between
            // them, odd keyframes go one way (-1) and even keyframes the other way (+1).
            float side = i == 0 || i == 10 ? 0.0F : (i % 2 == 0 ? 1.0F : -1.0F);
            right[i] = pos(t, 0.8F * side, 0.0F, 0.0F); left[i] = pos(t, 0.8F * side, 0.0F, 0.0F);
            body[i] = rot(t, 0.0F, 4.0F * side, 0.0F);
            // Runs after each keyframe, so t already holds the next keyframe's time. The gap
            // shrinks by 0.015 s per step through i=8, then stays at 0.2 s. The step added after
            // the last keyframe is the one `length` subtracts.
            t += i < 9 ? 0.2F - i * 0.015F : 0.2F;
        }
        // Removes the extra 0.2 s added after keyframe 10, so `length` equals that keyframe's
        // time, about 1.46 s.
        float length = t - 0.2F;
        return AnimationDefinition.Builder.withLength(length).looping()
                .addAnimation("right_hind_leg", position(right))
                .addAnimation("left_hind_leg", position(left))
                .addAnimation("body", rotation(body))
                .addAnimation("tail2", rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(length * 0.3F, -20.0F, 0.0F, 0.0F),
                        rot(length * 0.4F, 0.0F, 0.0F, 0.0F), rot(length * 0.8F, -20.0F, 0.0F, 0.0F),
                        rot(length * 0.9F, 0.0F, 0.0F, 0.0F), rot(length, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * A mostly still 5 s loop. The tail twitches twice around 2.0 to 2.6 s, and the head gives a
     * quick shiver at 3.9 to 4.0 s. Parts are held at rest elsewhere, so the loop repeats
     * seamlessly.
     */
    private static AnimationDefinition catSleep() {
        return AnimationDefinition.Builder.withLength(5.0F).looping()
                .addAnimation("tail2",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(2.0F, 0.0F, 0.0F, 0.0F),
                                rot(2.15F, 15.0F, 0.0F, 0.0F), rot(2.3F, 0.0F, 0.0F, 0.0F),
                                rot(2.45F, 10.0F, 0.0F, 0.0F), rot(2.6F, 0.0F, 0.0F, 0.0F), rot(5.0F, 0.0F, 0.0F, 0.0F)))
                .addAnimation("head",
                        rotation(rot(0.0F, 0.0F, 0.0F, 0.0F), rot(3.8F, 0.0F, 0.0F, 0.0F),
                                rot(3.9F, 0.0F, 0.0F, 6.0F), rot(4.0F, 0.0F, 0.0F, -4.0F),
                                rot(4.1F, 0.0F, 0.0F, 0.0F), rot(5.0F, 0.0F, 0.0F, 0.0F)))
                .build();
    }

    /**
     * Wraps keyframes in a rotation channel. Each call to `addAnimation` with the same bone adds
     * another channel for that bone.
     */
    private static AnimationChannel rotation(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, keyframes);
    }

    private static AnimationChannel position(Keyframe... keyframes) {
        return new AnimationChannel(AnimationChannel.Targets.POSITION, keyframes);
    }

    /**
     * Rotation keyframe at `time` seconds. The angles are given in degrees and converted by
     * `degreeVec`.
     */
    private static Keyframe rot(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }

    /**
     * Position keyframe at `time` seconds, with offsets in model units converted by `posVec`.
     */
    private static Keyframe pos(float time, float x, float y, float z) {
        return new Keyframe(time, KeyframeAnimations.posVec(x, y, z), AnimationChannel.Interpolations.CATMULLROM);
    }
}
