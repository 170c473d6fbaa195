// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.gui.narration;

/** What part of a widget a narrated text describes. */
public enum NarratedElementType {
    TITLE, POSITION, HINT, USAGE
}
