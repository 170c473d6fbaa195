// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.item.component;

/** Which tooltip parts are shown; the stand-in shows all. */
public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
}
