// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** An entity with health, effects, hands and a per-tick AI step. */
public abstract class LivingEntity extends Entity {
    private float health;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final CombatTracker combatTracker = new CombatTracker(this);
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private @Nullable LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private @Nullable LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public float yBodyRot;
    public float yHeadRot;
    public int hurtTime;
    public int deathTime;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    public float getMaxHealth() {
        // Fixed at 20 here, while the game reads the max-health attribute, so modifiers and
        // per-mob values never change it in this stub.
        return 20.0F;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yaw) {
        yHeadRot = yaw;
    }

    @Override
    public void setYBodyRot(float yaw) {
        yBodyRot = yaw;
    }

    public float getMaxHeadXRot() {
        return 40;
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    /** Takes damage; at 0 health the entity dies. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // No invulnerability window, armor or resistance is applied, so every hit on a living
        // entity lowers health by the full amount, unlike the game.
        if (isDeadOrDying() || isRemoved()) return false;
        combatTracker.recordDamage(source);
        hurtTime = 10;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.tickCount;
            onHurtBy(attacker);
        }
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    protected void onHurtBy(LivingEntity attacker) {
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        setRemoved(RemovalReason.KILLED);
    }

    public @Nullable LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public @Nullable LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }

    // --- effects ---

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old == null || old.getDuration() < effect.getDuration()) {
            effects.put(effect.getEffect(), effect);
        }
        // Always true here even when a longer existing effect is kept, whereas the game returns
        // false when nothing was added or updated.
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    // --- hands ---

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public boolean isBaby() {
        return false;
    }

    public boolean isSleeping() {
        return false;
    }

    // --- ticking ---

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    /** Effects count down, the server runs the AI, then the entity moves. */
    public void aiStep() {
        if (hurtTime > 0) hurtTime--;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext();) {
            if (!it.next().tick()) it.remove();
        }
        if (!level().isClientSide()) {
            serverAiStep();
        }
        move();
        walkAnimation.update((float) getDeltaMovement().horizontalDistance());
    }

    protected void serverAiStep() {
    }

    /** Movement speed per tick at speed 1, slowed by slowness. */
    public float getSpeed() {
        MobEffectInstance slow = getEffect(net.minecraft.world.effect.MobEffects.SLOWNESS);
        return 0.25F * (slow == null ? 1 : Math.max(0, 1 - 0.15F * (slow.getAmplifier() + 1)));
    }
}
