// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.block;

public class NetherPortalBlock extends Block implements Portal {
    public NetherPortalBlock(Properties properties) {
        super(properties);
    }
}
