// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.commands;

/** The permission level a command source has (0 player ... 4 owner). */
public record PermissionSet(int level) {
}
