// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

/** The few vanilla blocks the stand-in world is built from. */
public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air());
    /**
     * None of these blocks sets a strength, so each has destroyTime 0 here. In Minecraft, stone,
     * dirt and most others take time to break, and the grass block also has random ticks, which it
     * lacks here.
     */
    public static final Block STONE = register("stone", Block::new, Properties.of().mapColor(MapColor.STONE));
    public static final Block GRASS_BLOCK = register("grass_block", Block::new,
            Properties.of().mapColor(MapColor.GRASS).sound(SoundType.GRASS), BlockTags.DIRT, BlockTags.SUBSTRATE_OVERWORLD);
    public static final Block DIRT = register("dirt", Block::new, Properties.of().mapColor(MapColor.DIRT),
            BlockTags.DIRT, BlockTags.SUBSTRATE_OVERWORLD);
    public static final Block SAND = register("sand", Block::new, Properties.of().mapColor(MapColor.SAND).sound(SoundType.SAND),
            BlockTags.SAND);
    public static final Block HAY_BLOCK = register("hay_block", Block::new, Properties.of().sound(SoundType.GRASS));
    public static final Block NETHERRACK = register("netherrack", Block::new, Properties.of());
    public static final Block SOUL_SOIL = register("soul_soil", Block::new, Properties.of());
    public static final Block CRIMSON_NYLIUM = register("crimson_nylium", Block::new, Properties.of(), BlockTags.NYLIUM);
    public static final Block END_STONE = register("end_stone", Block::new, Properties.of());
    public static final Block OAK_FENCE = register("oak_fence", Block::new, Properties.of().sound(SoundType.WOOD), BlockTags.FENCES);
    public static final Block OAK_DOOR = register("oak_door", DoorBlock::new, Properties.of().sound(SoundType.WOOD).noOcclusion(),
            BlockTags.DOORS);
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p),
            Properties.of().mapColor(MapColor.WATER).noCollision().replaceable());
    public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p),
            Properties.of().noCollision().replaceable());
    public static final Block NETHER_PORTAL = register("nether_portal", NetherPortalBlock::new, Properties.of().noCollision());

    private Blocks() {
    }

    @SafeVarargs
    private static Block register(String name, Function<Properties, Block> factory, Properties properties,
            TagKey<Block>... tags) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        Block block = factory.apply(properties.setId(key));
        // Tags are attached to the block in code here, while Minecraft reads block tags from data
        // pack files.
        for (TagKey<Block> tag : tags) {
            block.addTag(tag);
        }
        return Registry.register(BuiltInRegistries.BLOCK, key.identifier(), block);
    }
}
