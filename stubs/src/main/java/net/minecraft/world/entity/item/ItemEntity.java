// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack; it flies with its motion, lands, and a player who walks over it after its delay picks it up. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        item = stack;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        item = stack;
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
        move();
        if (onGround()) {
            setDeltaMovement(getDeltaMovement().multiply(0, 0, 0));
        } else {
            setDeltaMovement(getDeltaMovement().multiply(0.98, 0.98, 0.98).add(0, -0.04, 0));
        }
        if (!level().isClientSide() && pickupDelay == 0) {
            for (Player player : level().players()) {
                if (player.getBoundingBox().inflate(1, 0.5, 1).intersects(getBoundingBox()) && player.getInventory().add(item)) {
                    if (item.isEmpty()) discard();
                    break;
                }
            }
        }
    }
}
