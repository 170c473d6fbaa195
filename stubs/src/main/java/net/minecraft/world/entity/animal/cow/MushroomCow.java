// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.cow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;


/** A mooshroom: shears take its mushrooms and it becomes a cow. */
public class MushroomCow extends AbstractCow {
    public MushroomCow(EntityType<? extends MushroomCow> type, Level level) {
        super(type, level);
    }

    @Override
    protected net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand) {
        net.minecraft.world.item.ItemStack stack = player.getItemInHand(hand);
        if (stack.is(net.minecraft.world.item.Items.SHEARS) && !isBaby()) {
            if (!level().isClientSide()) {
                convertTo(EntityType.COW);
                stack.hurtAndBreak(1, player, hand);
            }
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

}
