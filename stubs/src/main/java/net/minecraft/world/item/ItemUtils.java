// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    private ItemUtils() {
    }

    /**
     * Swaps one of the held stack for the result: in creative the held stack stays (and the result is
     * added if missing); a single held item becomes the result; otherwise one is used and the result
     * goes to the inventory.
     */
    public static ItemStack createFilledResult(ItemStack held, Player player, ItemStack result) {
        if (player.hasInfiniteMaterials()) {
            if (!player.getInventory().contains(result)) {
                player.getInventory().add(result);
            }
            return held;
        }
        held.shrink(1);
        if (held.isEmpty()) {
            return result;
        }
        if (!player.getInventory().add(result)) {
            player.drop(result, false);
        }
        return held;
    }
}
