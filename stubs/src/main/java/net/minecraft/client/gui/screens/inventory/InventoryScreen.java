// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

/** The player inventory screen; only its entity-in-a-box drawing is stood in. */
public final class InventoryScreen {
    private InventoryScreen() {
    }

    /**
     * Draws the entity in the box (x0, y0)–(x1, y1) at the scale, looking toward the mouse.
     * Recorded as kind "entity" with the entity's display name, the box, and the scale as u.
     */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0,
                                                            int x1, int y1, int scale, float yOffset,
                                                            float mouseX, float mouseY, LivingEntity entity) {
        graphics.add("entity", entity.getDisplayName().getString(), x0, y0, x1 - x0, y1 - y0, scale, 0, -1);
    }
}
