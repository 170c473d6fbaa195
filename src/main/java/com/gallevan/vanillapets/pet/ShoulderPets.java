/*
 * Runs once every 20 ticks for each player and updates the saved data of the entities riding on
 * their shoulders. care accepts a shoulder tag only if its VanillaPets compound names this player
 * as Owner. It then lowers hunger and thirst, raises energy and mood, and clamps all four to
 * 0..PetData.MAX. When either need drops below LOW, it nags the player. If either shoulder holds
 * one of the player's pets, warn looks for a nearby monster and plays that monster's imitated
 * call. Nags and warnings are throttled per player UUID by two maps, which both shoulders share.
 */
package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.mixin.ParrotAccessor;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.AABB;

/** Gentle care and simulation for pets riding on a player's shoulders. */
public final class ShoulderPets {
    /**
     * tick only proceeds when the player's tickCount is a multiple of this value, so tick must be
     * called every tick.
     */
    private static final int INTERVAL = 20;
    // Rates per INTERVAL ticks (one second).
    private static final float HUNGER_DRAIN = 0.041666668F; // ~40 minutes
    private static final float THIRST_DRAIN = 0.055555556F; // ~30 minutes
    /**
     * A rise of 100 points takes 200 seconds at this rate.
     */
    private static final float ENERGY_GAIN = 0.5F;
    private static final float MOOD_GAIN = 0.4F;
    private static final float LOW = 25F;
    /**
     * Measured in game ticks: 600 ticks is 30 seconds, so two hungry shoulder pets still cause
     * only one nag in that window.
     */
    private static final long NAG_INTERVAL = 600L;
    private static final Map<UUID, Long> LAST_NAG = new HashMap<>();
    private static final double WARN_RANGE = 16.0D;
    private static final double CLOSE_RANGE = 6.0D;
    /**
     * At 200 ticks, a warning is given at most once every 10 seconds per player.
     */
    private static final long WARN_INTERVAL = 200L;
    private static final Map<UUID, Long> LAST_WARNING = new HashMap<>();

    private ShoulderPets() { }

    public static void tick(ServerPlayer player) {
        if (player.tickCount % INTERVAL != 0) {
            return;
        }
        // Both calls run before the results are combined, so each shoulder pet's stats update even
        // when the left one already qualifies.
        boolean left = care(player, player.getShoulderEntityLeft());
        boolean right = care(player, player.getShoulderEntityRight());
        if (left || right) {
            // The warning names the left pet when it is the player's own, and otherwise the right
            // one.
            warn(player, left
                    ? player.getShoulderEntityLeft()
                    : player.getShoulderEntityRight());
        }
    }

    /**
     * Shoulder birds sound off when something hostile nears their player. The
     * imitated creature's own voice carries the news: any monster targeting
     * the player or standing close by.
     */
    private static void warn(ServerPlayer player, CompoundTag parrot) {
        long now = player.level().getGameTime();
        // The default of -WARN_INTERVAL lets the first check pass even at game time 0: 0 - (-200)
        // = 200, which is not below 200.
        if (now - LAST_WARNING.getOrDefault(player.getUUID(), -WARN_INTERVAL) < WARN_INTERVAL) {
            return;
        }
        AABB area = player.getBoundingBox().inflate(WARN_RANGE);
        // A monster qualifies if it targets the player or is within 6 blocks (compared squared,
        // against 36). The nearest qualifying monster wins.
        Monster threat = player.level()
                .getEntitiesOfClass(Monster.class, area,
                        monster -> monster.isAlive()
                                && (monster.getTarget() == player || monster.distanceToSqr(player) < CLOSE_RANGE * CLOSE_RANGE))
                .stream()
                .min(Comparator.comparingDouble(monster -> monster.distanceToSqr(player)))
                .orElse(null);
        if (threat == null) {
            return;
        }
        // Monsters without an imitation give the plain parrot call; stay quiet then.
        SoundEvent call = ParrotAccessor.vanillapets$getImitatedSound(threat.getType());
        if (call == SoundEvents.PARROT_AMBIENT) {
            return;
        }
        // The cooldown starts only when a call is actually played, so finding no threat or only
        // the plain call does not delay the next check.
        LAST_WARNING.put(player.getUUID(), now);
        player.level().playSound(null, player.getX(), player.getEyeY(), player.getZ(),
                call, SoundSource.NEUTRAL, 0.8F, Parrot.getPitch(player.getRandom()));
        player.sendOverlayMessage(Component.translatable(
                "vanillapets.message.shoulder_warning", name(parrot), threat.getType().getDescription()));
    }

    private static Component name(CompoundTag parrot) {
        // Falls back to the generic parrot name when the tag has no decodable CustomName.
        return parrot.read("CustomName", ComponentSerialization.CODEC)
                .orElse(Component.translatable("entity.minecraft.parrot"));
    }

    // Returns whether the tag holds one of the player's own pets.
    private static boolean care(ServerPlayer player, CompoundTag entity) {
        if (entity.isEmpty()) {
            return false;
        }
        CompoundTag data = entity.getCompoundOrEmpty("VanillaPets");
        // Pets of other players, or tags without an Owner, are left untouched and do not trigger
        // warnings.
        if (data.isEmpty() || !player.getUUID().equals(data.read("Owner", UUIDUtil.CODEC).orElse(null))) {
            return false;
        }
        // Missing keys default to 100, so a fresh tag goes from 100 to about 99.958 hunger after
        // the first second.
        float hunger = clamp(data.getFloatOr("Hunger", 100F) - HUNGER_DRAIN);
        float thirst = clamp(data.getFloatOr("Thirst", 100F) - THIRST_DRAIN);
        data.putFloat("Hunger", hunger);
        data.putFloat("Thirst", thirst);
        data.putFloat("Energy", clamp(data.getFloatOr("Energy", 100F) + ENERGY_GAIN));
        data.putFloat("Mood", clamp(data.getFloatOr("Mood", 100F) + MOOD_GAIN));
        // Riding on a player doesn't silence a distressed animal.
        if (hunger < LOW || thirst < LOW) {
            long now = player.level().getGameTime();
            if (now - LAST_NAG.getOrDefault(player.getUUID(), -NAG_INTERVAL) >= NAG_INTERVAL) {
                LAST_NAG.put(player.getUUID(), now);
                player.level().playSound(null, player.getX(), player.getEyeY(), player.getZ(),
                        SoundEvents.PARROT_AMBIENT, SoundSource.NEUTRAL, 1.0F, 1.3F);
                // When both needs are low, the hunger message is chosen over the thirst message.
                player.sendOverlayMessage(Component.translatable(
                        hunger < LOW ? "vanillapets.message.shoulder_hungry" : "vanillapets.message.shoulder_thirsty",
                        name(entity)));
            }
        }
        return true;
    }

    private static float clamp(float value) {
        // Keeps every stat between 0 and PetData.MAX, so repeated gains stop at the maximum and
        // drains stop at zero.
        return Mth.clamp(value, 0F, PetData.MAX);
    }
}
