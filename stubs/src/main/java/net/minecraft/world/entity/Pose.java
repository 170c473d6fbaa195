// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

public enum Pose { STANDING, SITTING, SLEEPING, CROUCHING, DYING }
