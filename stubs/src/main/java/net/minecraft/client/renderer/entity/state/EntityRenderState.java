// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** What an entity renderer extracted from its entity for one frame. */
public class EntityRenderState {
    /** Entity age in ticks plus the partial tick. */
    public float ageInTicks;
    public float boundingBoxWidth;
    public float boundingBoxHeight;
    /** The name shown above the entity, or null for none. */
    public @Nullable Component nameTag;
    /** ARGB outline (glow) colour; 0 for no outline. */
    public int outlineColor;
}
