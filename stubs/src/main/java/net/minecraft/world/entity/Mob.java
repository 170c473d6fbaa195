// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/** A living entity with an AI: navigation, controls, a target, a leash and a home. */
public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final LookControl lookControl = new LookControl(this);
    private final JumpControl jumpControl = new JumpControl(this);
    private final Brain<?> brain = new Brain<>();
    private @Nullable LivingEntity target;
    private boolean persistenceRequired;
    private @Nullable Entity leashHolder;
    /** The holder a saved lead names, until it is found in the level. */
    private @Nullable UUID leashHolderId;
    private @Nullable BlockPos home;
    private int homeRadius = -1;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public JumpControl getJumpControl() {
        return jumpControl;
    }

    public Brain<?> getBrain() {
        return brain;
    }

    public @Nullable LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    @Override
    protected void onHurtBy(LivingEntity attacker) {
        setTarget(attacker);
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    // --- leash ---

    public boolean isLeashed() {
        return leashHolder != null;
    }

    public @Nullable Entity getLeashHolder() {
        return leashHolder;
    }

    /** A lead read from the save finds its holder (a knot, or a player who arrives later) once both share a level. */
    @Override
    public void tick() {
        Entity holder = leashHolderId == null ? null : level().getEntity(leashHolderId);
        if (holder != null) {
            leashHolder = holder;
            leashHolderId = null;
        }
        super.tick();
    }

    public void setLeashedTo(Entity holder) {
        leashHolder = holder;
    }

    public void dropLeash() {
        if (leashHolder != null) {
            leashHolder = null;
            spawnAtLocation((net.minecraft.server.level.ServerLevel) level(), new ItemStack(Items.LEAD));
        }
    }

    // --- home ---

    public boolean hasHome() {
        return homeRadius >= 0;
    }

    public BlockPos getHomePosition() {
        return home;
    }

    public void setHomeTo(BlockPos pos, int radius) {
        home = pos;
        homeRadius = radius;
    }

    public void clearHome() {
        home = null;
        homeRadius = -1;
    }

    // --- interaction ---

    /** A player used a hand on this mob: a lead ties it (on the server), else the mob's own reaction. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(Items.LEAD) && !isLeashed()) {
            if (!level().isClientSide()) {
                setLeashedTo(player);
                stack.consume(1, player);
            }
            return InteractionResult.SUCCESS;
        }
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void playAmbientSound() {
    }

    /** What the mob wants this tick; a leashed mob keeps within 6 blocks of its holder. */
    protected void runGoals() {
        if (leashHolder != null && distanceTo(leashHolder) > 6) {
            navigation.moveTo(leashHolder, 1.0);
        }
    }

    /**
     * Turns this mob into one of another type, which keeps its place, name and persistence; this
     * one is removed.
     */
    public <T extends Mob> T convertTo(EntityType<T> type) {
        T converted = type.create(level());
        converted.snapTo(getX(), getY(), getZ(), getYRot(), getXRot());
        converted.setCustomName(getCustomName());
        if (persistenceRequired) converted.setPersistenceRequired();
        level().addFreshEntity(converted);
        discard();
        return converted;
    }

    // --- AI ---

    /** The vanilla AI step: the mob's goals, then walk the path and drive the controls. */
    @Override
    protected void serverAiStep() {
        runGoals();
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        out.putBoolean("PersistenceRequired", persistenceRequired);
        out.putFloat("Health", getHealth());
        out.storeNullable("Leash", UUIDUtil.CODEC, leashHolder == null ? leashHolderId : leashHolder.getUUID());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        persistenceRequired = in.getBooleanOr("PersistenceRequired", false);
        setHealth(in.getFloatOr("Health", getHealth()));
        leashHolderId = in.read("Leash", UUIDUtil.CODEC).orElse(null);
    }
}
