// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.commands;

/** Passes for sources at or above a level. */
public record PermissionCheck(int level) {
    public boolean check(PermissionSet permissions) {
        return permissions.level() >= level;
    }
}
