// Stand-in for Mojang Brigadier (written for this project from the mod's calls; not the library's code).
package com.mojang.brigadier;

/** A plain-text {@link Message}. */
public record LiteralMessage(String text) implements Message {
    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
