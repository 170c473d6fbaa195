// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/** How submitted geometry is drawn: a named kind and its texture. */
public record RenderType(String name, Identifier texture) {
}
