// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

/** Points on an entity that things attach to. */
public enum EntityAttachment { PASSENGER, VEHICLE, NAME_TAG, WARDEN_CHEST }
