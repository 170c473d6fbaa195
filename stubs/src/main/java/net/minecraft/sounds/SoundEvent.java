// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
