// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/** Receives what a widget says to the narrator. */
public interface NarrationElementOutput {
    void add(NarratedElementType type, Component text);

    default void add(NarratedElementType type, String text) {
        add(type, Component.literal(text));
    }
}
