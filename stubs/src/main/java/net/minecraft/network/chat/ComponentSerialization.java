// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;

public final class ComponentSerialization {
    /** Stores the rendered text. */
    public static final Codec<Component> CODEC = Codec.STRING.xmap(Component::literal, Component::getString);

    private ComponentSerialization() {
    }
}
