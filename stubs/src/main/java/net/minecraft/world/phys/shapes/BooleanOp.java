// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    boolean apply(boolean a, boolean b);
}
