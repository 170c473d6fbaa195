/*
 * Lets a player throw one toy at a time. On the server, use spawns a moving item entity carrying a
 * single copy, takes one from the held stack, and hands the live entity to PetBrain so pets can go
 * after it. Kind tells PetBrain which toy was thrown.
 */
package com.gallevan.vanillapets.item;

import com.gallevan.vanillapets.pet.PetBrain;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A toy the player throws; nearby pets fetch or chase it. */
public class ToyItem extends TooltipItem {
    /**
     * BALL or YARN, passed to PetBrain with each throw.
     */
    public enum Kind { BALL, YARN }

    private final Kind kind;

    public ToyItem(Kind kind, Properties props) {
        super(props);
        this.kind = kind;
    }

    public Kind kind() {
        return kind;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player instanceof ServerPlayer serverPlayer) {
            // One toy flies off along the player's look.
            ItemEntity toy = new ItemEntity(level, player.getX(), player.getEyeY() - 0.3, player.getZ(), stack.copyWithCount(1));
            // Unit vector from the player's pitch and yaw, scaled to 0.8 blocks per tick.
            toy.setDeltaMovement(Vec3.directionFromRotation(player.getXRot(), player.getYRot()).scale(0.8));
            // 40 ticks, two seconds, before anyone can pick it up, so the thrower does not grab it
            // back at once.
            toy.setPickUpDelay(40);
            level.addFreshEntity(toy);
            // Taken after the copy was made. consume leaves the stack alone for players in
            // creative mode.
            stack.consume(1, player);
            // Called after addFreshEntity, so PetBrain gets an entity already in the world.
            PetBrain.onToyThrown(serverPlayer, toy, kind);
        }
        return InteractionResult.SUCCESS;
    }
}
