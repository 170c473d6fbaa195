// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
    public boolean invulnerable;
    public boolean flying;
}
