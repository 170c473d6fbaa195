/*
 * Tooltip item whose two use paths act only on the client, through PetClientHooks: clicking a
 * block offers the neighbouring position to the whistle hook, and using it in the air opens the
 * pet screen.
 */
package com.gallevan.vanillapets.item;

import com.gallevan.vanillapets.pet.PetClientHooks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class PetWhistleItem extends TooltipItem {

    public PetWhistleItem(Item.Properties props) {
        super(props);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        // The target is the block beside the clicked face, so clicking the top of a block at y 64
        // passes y 65; otherwise it returns PASS.
        if (ctx.getLevel().isClientSide() && PetClientHooks.get().useWhistleOnBlock(ctx.getClickedPos().relative(ctx.getClickedFace()))) {
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide()) {
            PetClientHooks.get().openPetScreen(null);
        }
        // SUCCESS is returned on both sides, so the server also treats the use as handled.
        return InteractionResult.SUCCESS;
    }
}
