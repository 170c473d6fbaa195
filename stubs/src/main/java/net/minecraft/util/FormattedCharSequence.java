// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.util;

/** Text laid out for drawing; here it carries the plain string. */
public interface FormattedCharSequence {
    String text();
}
