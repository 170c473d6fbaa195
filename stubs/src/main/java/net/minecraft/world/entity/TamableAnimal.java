// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

import net.minecraft.core.UUIDUtil;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * An animal a player tames with its taming item; a tame one follows its owner, and sits or stands
 * when the owner uses an empty hand on it.
 */
public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame;
    private boolean orderedToSit;
    private boolean inSittingPose;
    private @Nullable EntityReference<LivingEntity> owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** Whether the stack tames this animal. */
    protected boolean isTamingItem(ItemStack stack) {
        return isFood(stack);
    }

    public boolean isTame() {
        return tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        // The second argument is ignored in this stub; in the game, passing true also applies the
        // animal's taming side effects.
        this.tame = tame;
    }

    public void tame(Player player) {
        setTame(true, true);
        setOwnerReference(EntityReference.of(player));
    }

    @Override
    public @Nullable EntityReference<LivingEntity> getOwnerReference() {
        return owner;
    }

    public void setOwnerReference(@Nullable EntityReference<LivingEntity> owner) {
        this.owner = owner;
    }

    public @Nullable LivingEntity getOwner() {
        // Only a player in this level is found in this stub, while the game resolves the owner
        // reference to any living entity in the level.
        return owner == null ? null : level().getPlayerByUUID(owner.getUUID());
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return owner != null && owner.getUUID().equals(entity.getUUID());
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean sit) {
        orderedToSit = sit;
    }

    public boolean isInSittingPose() {
        return inSittingPose;
    }

    public void setInSittingPose(boolean sitting) {
        inSittingPose = sitting;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!tame && isTamingItem(stack)) {
            if (!level().isClientSide()) {
                stack.consume(1, player);
                tame(player);
            }
            return InteractionResult.SUCCESS;
        }
        if (tame && isOwnedBy(player) && stack.isEmpty()) {
            if (!level().isClientSide()) {
                setOrderedToSit(!orderedToSit);
                setInSittingPose(orderedToSit);
                getNavigation().stop();
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    /** A tame animal that is not sitting walks after its owner when more than 6 blocks away. */
    @Override
    protected void runGoals() {
        // Following the owner is built in here with fixed distances; in the game, following and
        // sitting come from goals that each tamable subclass registers.
        LivingEntity ownerEntity = tame && !orderedToSit ? getOwner() : null;
        if (ownerEntity != null) {
            double distance = distanceTo(ownerEntity);
            if (distance > 6 && getNavigation().isDone()) {
                getNavigation().moveTo(ownerEntity, 1.0);
            } else if (distance < 2) {
                getNavigation().stop();
            }
        }
        if (orderedToSit) {
            getNavigation().stop();
        }
        super.runGoals();
    }

    /** A named tame animal's death message goes to its owner when the owner is in its level. */
    @Override
    public void die(DamageSource source) {
        // This stub does not check the showDeathMessages game rule, which the game checks before
        // telling the owner.
        if (!isRemoved() && !level().isClientSide() && hasCustomName() && getOwner() instanceof Player ownerPlayer) {
            ownerPlayer.sendSystemMessage(getCombatTracker().getDeathMessage());
        }
        super.die(source);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putBoolean("Tame", tame);
        out.putBoolean("Sitting", orderedToSit);
        out.storeNullable("Owner", UUIDUtil.CODEC, owner == null ? null : owner.getUUID());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        tame = in.getBooleanOr("Tame", false);
        orderedToSit = in.getBooleanOr("Sitting", false);
        inSittingPose = orderedToSit;
        owner = in.read("Owner", UUIDUtil.CODEC).map(EntityReference::<LivingEntity>of).orElse(null);
    }
}
