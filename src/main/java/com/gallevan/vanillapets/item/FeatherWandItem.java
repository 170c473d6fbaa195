package com.gallevan.vanillapets.item;

import com.gallevan.vanillapets.pet.PetBrain;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A wand with a feather on a string: cats, ocelots and parrots nearby play with it; each use wears it. */
public class FeatherWandItem extends TooltipItem {
    public FeatherWandItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            PetBrain.onFeatherWand(serverPlayer);
            player.getItemInHand(hand).hurtAndBreak(1, player, hand);
        }
        return InteractionResult.SUCCESS;
    }
}
