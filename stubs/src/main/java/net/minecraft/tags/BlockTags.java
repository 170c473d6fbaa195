// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Only a few of Minecraft's block tags; the game's class declares many more.
 */
public final class BlockTags {
    public static final TagKey<Block> DIRT = tag("dirt");
    public static final TagKey<Block> DOORS = tag("doors");
    public static final TagKey<Block> NYLIUM = tag("nylium");
    public static final TagKey<Block> SAND = tag("sand");
    public static final TagKey<Block> SUBSTRATE_OVERWORLD = tag("substrate_overworld");
    public static final TagKey<Block> FENCES = tag("fences");

    private BlockTags() {
    }

    private static TagKey<Block> tag(String name) {
        return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
    }
}
