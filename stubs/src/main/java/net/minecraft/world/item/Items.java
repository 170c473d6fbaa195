// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod and the stand-in world use. */
public final class Items {
    /**
     * Each constant is registered in BuiltInRegistries.ITEM under a minecraft-namespace id; only a
     * few vanilla items exist here, and each carries only the tags listed.
     */
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item SAND = block(Blocks.SAND);
    public static final Item HAY_BLOCK = block(Blocks.HAY_BLOCK, ItemTags.LLAMA_FOOD, ItemTags.HORSE_FOOD);
    public static final Item OAK_DOOR = block(Blocks.OAK_DOOR);
    public static final Item OAK_FENCE = block(Blocks.OAK_FENCE);
    public static final Item BUCKET = register("bucket", Item::new, new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", Item::new, new Item.Properties().stacksTo(1));
    public static final Item TROPICAL_FISH_BUCKET = register("tropical_fish_bucket", Item::new,
            new Item.Properties().stacksTo(1), ItemTags.AXOLOTL_FOOD);
    public static final Item GLASS_BOTTLE = register("glass_bottle", Item::new, new Item.Properties());
    public static final Item POTION = register("potion", Item::new, new Item.Properties().stacksTo(1));
    public static final Item APPLE = register("apple", Item::new, new Item.Properties());
    public static final Item WHEAT = register("wheat", Item::new, new Item.Properties(), ItemTags.COW_FOOD,
            ItemTags.SHEEP_FOOD, ItemTags.GOAT_FOOD, ItemTags.HORSE_FOOD, ItemTags.LLAMA_FOOD);
    public static final Item CARROT = register("carrot", Item::new, new Item.Properties(), ItemTags.PIG_FOOD,
            ItemTags.HORSE_FOOD, ItemTags.RABBIT_FOOD);
    public static final Item WHEAT_SEEDS = register("wheat_seeds", Item::new, new Item.Properties(), ItemTags.CHICKEN_FOOD,
            ItemTags.PARROT_FOOD);
    public static final Item BAMBOO = register("bamboo", Item::new, new Item.Properties(), ItemTags.PANDA_FOOD);
    public static final Item CACTUS = register("cactus", Item::new, new Item.Properties(), ItemTags.CAMEL_FOOD);
    public static final Item TORCHFLOWER_SEEDS = register("torchflower_seeds", Item::new, new Item.Properties(),
            ItemTags.SNIFFER_FOOD);
    public static final Item SPIDER_EYE = register("spider_eye", Item::new, new Item.Properties(), ItemTags.ARMADILLO_FOOD);
    public static final Item COD = register("cod", Item::new, new Item.Properties(), ItemTags.CAT_FOOD);
    public static final Item SALMON = register("salmon", Item::new, new Item.Properties(), ItemTags.CAT_FOOD);
    public static final Item BEEF = register("beef", Item::new, new Item.Properties(), ItemTags.WOLF_FOOD);
    public static final Item BONE = register("bone", Item::new, new Item.Properties());
    public static final Item STRING = register("string", Item::new, new Item.Properties());
    public static final Item LEAD = register("lead", Item::new, new Item.Properties());
    public static final Item SHEARS = register("shears", Item::new, new Item.Properties().durability(238));
    public static final Item IRON_SHOVEL = register("iron_shovel", Item::new, new Item.Properties().durability(250),
            ItemTags.SHOVELS);

    private Items() {
    }

    @SafeVarargs
    private static Item block(Block block, TagKey<Item>... tags) {
        return register(block.id().getPath(), p -> new BlockItem(block, p), new Item.Properties().useBlockDescriptionPrefix(),
                tags);
    }

    @SafeVarargs
    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties,
            TagKey<Item>... tags) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        Item item = factory.apply(properties.setId(key));
        // Tags are attached straight to the item; Minecraft fills item tags from data files
        // instead.
        for (TagKey<Item> tag : tags) {
            item.addTag(tag);
        }
        return Registry.register(BuiltInRegistries.ITEM, key.identifier(), item);
    }
}
