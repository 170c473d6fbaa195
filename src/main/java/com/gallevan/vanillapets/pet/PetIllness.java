/*
 * Turns a long stretch of unmet needs into sickness for one animal's PetData, and cures it with a
 * first-aid kit. tickSecond runs on the server once per second of game time. It counts neglect
 * seconds and, once past the limit, rolls for onset. While the pet is ill it drains mood, applies
 * slowness and sometimes makes it sneeze. useFirstAidKit clears the illness and the neglect
 * counter, heals the pet, consumes one kit and then pushes the new stats to clients through
 * PetBrain.sync.
 */
package com.gallevan.vanillapets.pet;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * The illness module: neglect makes a pet sick, a first-aid kit cures it. Sick pets sag
 * (slowness), sneeze, and lose mood.
 */
public final class PetIllness {
    /** Seconds of critical needs before sickness is possible. */
    private static final int NEGLECT_LIMIT = 600;

    /** Per-second chance (1 in this), once over the neglect limit, to fall ill. */
    private static final int ILL_CHANCE = 120;

    /**
     * Mood lost each second while ill. At 0.1 per second, a full 100 mood would drain in 1000
     * seconds if nothing restores it.
     */
    private static final float ILL_MOOD = 0.1f;

    /**
     * Health given back by one kit use, whether or not the pet was ill.
     */
    private static final float KIT_HEAL = 8f;

    private PetIllness() {}

    /** How many needs are currently critically low. */
    public static int emptyNeeds(PetData data) {
        // Energy counts as critical at 1 or below, while the other three count only at 0. Bladder
        // and mood never count, so the result ranges from 0 to 4.
        return (data.hunger <= 0f ? 1 : 0)
                + (data.thirst <= 0f ? 1 : 0)
                + (data.hygiene <= 0f ? 1 : 0)
                + (data.energy <= 1f ? 1 : 0);
    }

    /** One second tick: accumulate neglect, roll for onset, apply sickness. Server only. */
    public static void tickSecond(Animal animal, PetData data) {
        // With illness turned off in the server config, any sickness and built-up neglect are
        // wiped every second, so turning it back on starts clean.
        if (!PetServerConfig.get().illness) {
            data.ill = false;
            data.neglectSeconds = 0;
            return;
        }
        // A single empty need is enough to add a full second; more empty needs do not raise the
        // rate. Recovery removes a second only on a 1 in 4 roll, so 600 seconds of neglect takes
        // about 2400 cared-for seconds to clear.
        if (emptyNeeds(data) > 0) {
            data.neglectSeconds += 1;
        } else if (data.neglectSeconds > 0 && animal.getRandom().nextInt(4) == 0) {
            // Neglect wears off slowly.
            data.neglectSeconds -= 1;
        }

        // Onset needs at least 600 neglect seconds and then a 1 in 120 roll each second. On
        // average, about two more minutes pass after the limit before the pet falls ill.
        if (!data.ill && data.neglectSeconds >= NEGLECT_LIMIT && animal.getRandom().nextInt(ILL_CHANCE) == 0) {
            data.ill = true;
            // The owner is told only if they are online; the illness is set either way.
            UUID owner = Pets.owner(animal);
            if (owner != null && animal.level().getServer() != null) {
                ServerPlayer player =
                        animal.level().getServer().getPlayerList().getPlayer(owner);
                if (player != null) {
                    player.sendSystemMessage(
                            Component.translatable("vanillapets.message.fell_ill", animal.getDisplayName()));
                }
            }
        }

        if (!data.ill) {
            return;
        }
        data.addMood(-ILL_MOOD);
        // A 60-tick Slowness II with hidden particles is reapplied every second. It never lapses
        // while the pet is ill and wears off within three seconds of a cure.
        animal.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 1, true, false));
        // Sneezes on about one second in six, from a point in front of the head along its yaw and
        // just below eye height.
        if (animal.level() instanceof ServerLevel level && animal.getRandom().nextInt(6) == 0) {
            Vec3 nose = animal.position()
                    .add(Vec3.directionFromRotation(0f, animal.getYHeadRot()).scale(animal.getBbWidth() * 0.6));
            level.sendParticles(
                    ParticleTypes.SNEEZE, nose.x, animal.getEyeY() - 0.1, nose.z, 2, 0.05, 0.05, 0.05, 0.02);
            level.playSound(null, animal.blockPosition(), SoundEvents.PANDA_SNEEZE, SoundSource.NEUTRAL, 0.25f, 1.8f);
        }
    }

    /** First-aid kit use: cures sickness, tops up health. Server only. */
    public static void useFirstAidKit(Animal animal, Player player, ItemStack kit) {
        PetData data = Pets.data(animal);
        ServerLevel level = (ServerLevel) animal.level();
        // A kit is spent to cure illness or to heal a hurt but healthy pet. Only when neither
        // applies is it refused and kept.
        boolean hurt = animal.getHealth() < animal.getMaxHealth();
        if (!data.ill && !hurt) {
            player.sendOverlayMessage(Component.translatable("vanillapets.message.healthy", animal.getDisplayName()));
            return;
        }
        // Records the illness before clearing it, so only a real cure gives the mood bonus and the
        // cure message.
        boolean wasIll = data.ill;
        data.ill = false;
        data.neglectSeconds = 0;
        animal.heal(KIT_HEAL);
        kit.consume(1, player);
        data.react(PetActivity.HAPPY, 30);
        if (wasIll) {
            data.addMood(10f);
            player.sendOverlayMessage(Component.translatable("vanillapets.message.cured", animal.getDisplayName()));
        }
        level.playSound(
                null,
                animal.blockPosition(),
                SoundEvents.ARMOR_EQUIP_LEATHER.value(),
                SoundSource.PLAYERS,
                0.8f,
                1.2f);
        level.sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                animal.getX(),
                animal.getY() + animal.getBbHeight() * 0.6,
                animal.getZ(),
                8,
                animal.getBbWidth() / 2f,
                0.3,
                animal.getBbWidth() / 2f,
                0.0);
        level.sendParticles(
                ParticleTypes.HEART, animal.getX(), animal.getEyeY() + 0.4, animal.getZ(), 2, 0.3, 0.2, 0.3, 0.0);
        // Sends the changed stats, including the cleared illness flag, to clients.
        PetBrain.sync(animal, data);
    }
}
