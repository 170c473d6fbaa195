// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.VoxelShape;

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

    /** Falls under its own motion (the tick adds gravity and drag) and lands on the first collision top its feet pass. */
    @Override
    public void move() {
        double from = getY();
        setPos(position().add(getDeltaMovement()));
        for (int y = Mth.floor(from); y >= Mth.floor(getY() - 1.0E-6); y--) {
            BlockPos pos = BlockPos.containing(getX(), y, getZ());
            VoxelShape shape = level().getBlockState(pos).getCollisionShape(level(), pos);
            double top = y + shape.max(Direction.Axis.Y);
            if (!shape.isEmpty() && top <= from + 1.0E-6 && top >= getY() - 1.0E-6) {
                setPos(getX(), top, getZ());
                setOnGround(true);
                return;
            }
        }
        setOnGround(false);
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
