package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.pet.task.PetTask;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/** All stats for one owned pet. Need values are clamped to 0..100. */
public class PetData {
    public static final float MAX = 100f;
    /**
     * Written on every save; load compares a stored value against LOYALTY_VERSION, and a missing
     * one reads as 0.
     */
    public static final int DATA_VERSION = 2;

    /** Loyalty format bump: older owned data starts at {@link #LEGACY_LOYALTY}. */
    private static final int LOYALTY_VERSION = 2;

    /**
     * Starting loyalty for owned pets saved before LOYALTY_VERSION. Unowned or newer data keeps
     * the field value.
     */
    private static final float LEGACY_LOYALTY = 20f;

    /** Null until claimed. */
    @Nullable
    public UUID owner;

    public float hunger = 80f;
    public float thirst = 80f;
    public float hygiene = 80f;
    public float mood = 60f;
    public float energy = 90f;

    public float bladder = 0f;

    public PetBehaviour behaviour = PetBehaviour.IDLE;
    public @Nullable BlockPos anchor;
    /** Chosen spot for sleeping. */
    public @Nullable BlockPos restSpot;

    /** Home position. Not synced to the client. */
    public @Nullable BlockPos home;

    /** Bond with the owner, 0..100. */
    public float loyalty;

    /** Illness: onset needs prolonged neglect, cured by the first-aid kit. */
    public boolean ill;

    /** Seconds of accumulated critical needs. Drives illness onset. */
    public int neglectSeconds;

    /** Time left before the next loyalty gain. */
    public int loyaltyCooldown;

    /** The last trick performed. */
    public @Nullable PetTrick lastTrick;

    /** Current activity, shown in the pet screen. */
    public PetActivity activity = PetActivity.NONE;

    /** Autonomous task in progress. */
    public @Nullable PetTask task;

    /** A player is driving the pet. */
    public boolean controlling;

    /** Currently sleeping; while asleep the sync shows the activity instead of a reaction. */
    public boolean sleeping;

    /** A sleep request is pending until the pet finds somewhere to lie down. */
    public boolean restRequested;

    /** Ticks left in the wet state. */
    public int wetTicks;

    /** Ticks left in the owner-release confirmation window. */
    public int releaseConfirmTicks;

    /** The pet is sleeping together with its owner. */
    public boolean sleepingWithOwner;

    /** Per-category seek cooldowns. */
    public final int[] seekCooldowns = new int[SeekKind.values().length];

    // --- bookkeeping for the behaviours below ---
    public int petCooldown;
    public int groomCooldown;
    public int behaviourTicks;
    /** Lead state last tick, for detecting attach/detach. */
    public boolean wasLeashed;
    /** Carried last tick, for detecting pickups. */
    public boolean wasCarried;
    /** Priority emotion reaction playing over the current activity. */
    public PetActivity reaction = PetActivity.NONE;
    public int reactionTicks;
    /** Counter for walk business behaviour. Not saved. */
    public int walkBusinessTicks;

    /**
     * While ticks > 0 and the pet is awake, pack() shows this reaction instead of the activity.
     */
    public void react(PetActivity reaction, int ticks) {
        this.reaction = reaction;
        this.reactionTicks = ticks;
    }

    public boolean isOwned() {
        return owner != null;
    }

    /**
     * Every adder clamps to 0..MAX, so overshooting deltas are absorbed. For example, 95 + 10
     * gives 100.
     */
    public void addHunger(float v) {
        hunger = clamp(hunger + v);
    }

    public void addThirst(float v) {
        thirst = clamp(thirst + v);
    }

    public void addHygiene(float v) {
        hygiene = clamp(hygiene + v);
    }

    public void addMood(float v) {
        mood = clamp(mood + v);
    }

    public void addEnergy(float v) {
        energy = clamp(energy + v);
    }

    public void addBladder(float v) {
        bladder = clamp(bladder + v);
    }

    public void addLoyalty(float v) {
        loyalty = clamp(loyalty + v);
    }

    private static float clamp(float v) {
        return Mth.clamp(v, 0f, MAX);
    }

    /** Packs the six stats plus behaviour, rest spot and shown activity for client sync. Resolution is 1%. */
    public long pack() {
        // Layout, low to high: hunger, thirst, hygiene, mood, energy, bladder, behaviour, flags,
        // one byte each. toByte returns long, so shifts of 32 and 40 don't wrap as int shifts
        // would.
        long packed = 0L;
        packed |= toByte(hunger);
        packed |= toByte(thirst) << 8;
        packed |= toByte(hygiene) << 16;
        packed |= toByte(mood) << 24;
        packed |= toByte(energy) << 32;
        packed |= toByte(bladder) << 40;
        // Cast before shifting; an int shifted by 48 would lose the value.
        packed |= ((long) (behaviour.ordinal() & 0xFF)) << 48;
        // bit 0 = rest spot set, bits 1-7 = shown activity ordinal
        PetActivity shown = reactionTicks > 0 && !sleeping ? reaction : activity;
        // Only 7 bits remain for the ordinal after the mask, so ordinals of 128 or more would be
        // cut.
        int flags = (restSpot != null ? 1 : 0) | (shown.ordinal() << 1);
        packed |= ((long) (flags & 0xFF)) << 56;
        return packed;
    }

    /** Loyalty quantized to 0..100 plus the illness flag, for the sync payload. */
    public int packExtra() {
        // Bits 0-7 hold the floored loyalty, and bit 8 holds illness. For example, 42.7 while ill
        // gives 42 | 0x100 = 298.
        return (Mth.floor(Mth.clamp(loyalty, 0f, MAX)) & 0xFF) | (ill ? 0x100 : 0);
    }

    private static long toByte(float v) {
        // Ceil keeps any nonzero stat visible: 0.2 sends as 1, and only exactly 0 sends as 0. 100
        // still fits a byte.
        return Mth.ceil(Mth.clamp(v, 0f, MAX)) & 0xFFL;
    }

    /**
     * Only these fields persist. Cooldowns, reaction, task, wet and release timers and the sleep
     * flags start fresh after a reload.
     */
    public void save(ValueOutput out) {
        out.storeNullable("Owner", UUIDUtil.CODEC, owner);
        out.putFloat("Hunger", hunger);
        out.putFloat("Thirst", thirst);
        out.putFloat("Hygiene", hygiene);
        out.putFloat("Mood", mood);
        out.putFloat("Energy", energy);
        out.putFloat("Bladder", bladder);
        out.putString("Behaviour", behaviour.name());
        out.storeNullable("Anchor", BlockPos.CODEC, anchor);
        out.storeNullable("RestSpot", BlockPos.CODEC, restSpot);
        out.storeNullable("Home", BlockPos.CODEC, home);
        out.putFloat("Loyalty", loyalty);
        out.putBoolean("Ill", ill);
        out.putInt("NeglectSeconds", neglectSeconds);
        out.putString("Activity", activity.name());
        out.putInt("DataVersion", DATA_VERSION);
    }

    public void load(ValueInput in) {
        // A missing key keeps the current field value, which is the field default on a fresh
        // object.
        owner = in.read("Owner", UUIDUtil.CODEC).orElse(owner);
        hunger = in.getFloatOr("Hunger", hunger);
        thirst = in.getFloatOr("Thirst", thirst);
        hygiene = in.getFloatOr("Hygiene", hygiene);
        mood = in.getFloatOr("Mood", mood);
        energy = in.getFloatOr("Energy", energy);
        bladder = in.getFloatOr("Bladder", bladder);
        try {
            // An unknown or renamed behaviour name falls back to IDLE instead of failing the load.
            behaviour = PetBehaviour.valueOf(in.getStringOr("Behaviour", behaviour.name()));
        } catch (IllegalArgumentException e) {
            behaviour = PetBehaviour.IDLE;
        }
        try {
            activity = PetActivity.valueOf(in.getStringOr("Activity", activity.name()));
        } catch (IllegalArgumentException e) {
            activity = PetActivity.NONE;
        }
        anchor = in.read("Anchor", BlockPos.CODEC).orElse(anchor);
        restSpot = in.read("RestSpot", BlockPos.CODEC).orElse(restSpot);
        home = in.read("Home", BlockPos.CODEC).orElse(home);
        int version = in.getIntOr("DataVersion", 0);
        // Owner must be loaded first: only owned pets from pre-loyalty data get LEGACY_LOYALTY.
        float defaultLoyalty = version < LOYALTY_VERSION && isOwned() ? LEGACY_LOYALTY : loyalty;
        loyalty = Mth.clamp(in.getFloatOr("Loyalty", defaultLoyalty), 0f, MAX);
        ill = in.getBooleanOr("Ill", ill);
        // A negative stored count is raised to 0.
        neglectSeconds = Math.max(0, in.getIntOr("NeglectSeconds", neglectSeconds));
    }
}
