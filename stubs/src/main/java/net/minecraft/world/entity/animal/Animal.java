// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/** An ageable mob that eats its food and breeds: fed adults fall in love, two in love make a baby. */
public abstract class Animal extends AgeableMob {
    private int inLove;
    private @Nullable ServerPlayer loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** The item tag this animal eats; null when it eats nothing. */
    protected @Nullable TagKey<Item> foodTag() {
        return null;
    }

    public boolean isFood(ItemStack stack) {
        TagKey<Item> tag = foodTag();
        return tag != null && stack.is(tag);
    }

    public boolean isInLove() {
        return inLove > 0;
    }

    public void setInLove(@Nullable Player player) {
        inLove = 600;
        loveCause = player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
    }

    public void resetLove() {
        inLove = 0;
    }

    public @Nullable ServerPlayer getLoveCause() {
        return loveCause;
    }

    public boolean canFallInLove() {
        return inLove <= 0 && getAge() == 0;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Food given to a baby does nothing in this stub; in the game it also makes the baby grow
        // up faster.
        if (isFood(stack) && canFallInLove()) {
            if (!level().isClientSide()) {
                stack.consume(1, player);
                setInLove(player);
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (inLove > 0 && level() instanceof ServerLevel level) {
            inLove--;
            List<? extends Animal> partners = level.getEntitiesOfClass(getClass(), getBoundingBox().inflate(8),
                    other -> other != this && other.isInLove());
            if (!partners.isEmpty()) {
                Animal partner = partners.get(0);
                if (distanceToSqr(partner) < 9) {
                    // Breeding happens as soon as a partner is within 3 blocks; in the game a
                    // breeding goal first keeps the pair close for 60 ticks.
                    spawnChildFromBreeding(level, partner);
                } else {
                    getNavigation().moveTo(partner, 1.0);
                }
            }
        }
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob baby = getBreedOffspring(level, partner);
        if (baby != null) {
            baby.setBaby(true);
            baby.snapTo(getX(), getY(), getZ(), 0, 0);
            finalizeSpawnChildFromBreeding(level, partner, baby);
            level.addFreshEntity(baby);
        }
    }

    public void finalizeSpawnChildFromBreeding(ServerLevel level, Animal partner, @Nullable AgeableMob baby) {
        // The parents' 6000-tick cooldown matches the game, but no experience orbs, statistics or
        // advancement triggers happen here.
        setAge(6000);
        partner.setAge(6000);
        resetLove();
        partner.resetLove();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putInt("InLove", inLove);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        inLove = in.getIntOr("InLove", 0);
    }
}
