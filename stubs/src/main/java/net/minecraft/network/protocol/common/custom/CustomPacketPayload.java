// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

/** A mod's own payload, known by its type id. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
