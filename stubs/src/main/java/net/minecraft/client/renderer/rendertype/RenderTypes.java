// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/** Render types by kind. */
public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType text(Identifier texture) {
        return new RenderType("text", texture);
    }

    /** Text drawn through blocks. */
    public static RenderType textSeeThrough(Identifier texture) {
        return new RenderType("text_see_through", texture);
    }
}
