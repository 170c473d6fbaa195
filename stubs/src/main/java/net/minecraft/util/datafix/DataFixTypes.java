// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL, PLAYER, SAVED_DATA_COMMAND_STORAGE }
