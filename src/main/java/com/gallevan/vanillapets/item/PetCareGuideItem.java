package com.gallevan.vanillapets.item;

import com.gallevan.vanillapets.journal.JournalClientHooks;
import com.gallevan.vanillapets.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The care guide book; the client opens the guide screen. */
public class PetCareGuideItem extends TooltipItem {
    /** Marks a player who already got the guide; entity tags are saved with the player. */
    private static final String GOT_GUIDE = "vanillapets.got_care_guide";

    public PetCareGuideItem(Properties props) {
        super(props);
    }

    /** Gives the player a care guide the first time only. */
    public static void giveFirstGuide(ServerPlayer player) {
        if (player.addTag(GOT_GUIDE)) {
            ItemStack guide = new ItemStack(ModItems.PET_CARE_GUIDE.get());
            if (!player.getInventory().add(guide)) {
                player.drop(guide, false);
            }
        }
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide()) {
            JournalClientHooks.get().openCareGuide();
        }
        return InteractionResult.SUCCESS;
    }
}
