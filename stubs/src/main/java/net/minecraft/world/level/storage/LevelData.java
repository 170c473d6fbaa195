// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.storage;

public interface LevelData {
    long getGameTime();
}
