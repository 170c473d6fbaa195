// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.chat;

import java.util.Optional;

import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;

/** What clicking a piece of text does. */
public interface ClickEvent {
    /** A mod-defined action named by an id, with an optional payload; screens handle it. */
    record Custom(Identifier id, Optional<Tag> payload) implements ClickEvent {
    }
}
