// Stand-in for NeoForge (written for this project from the mod's calls; not the loader's code).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
