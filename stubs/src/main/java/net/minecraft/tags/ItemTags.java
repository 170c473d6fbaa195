// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Only some of Minecraft's item tags, mostly animal foods; the game's ItemTags declares many more,
 * such as logs and planks.
 */
public final class ItemTags {
    public static final TagKey<Item> SHOVELS = tag("shovels");
    public static final TagKey<Item> COW_FOOD = tag("cow_food");
    public static final TagKey<Item> SHEEP_FOOD = tag("sheep_food");
    public static final TagKey<Item> PIG_FOOD = tag("pig_food");
    public static final TagKey<Item> GOAT_FOOD = tag("goat_food");
    public static final TagKey<Item> HORSE_FOOD = tag("horse_food");
    public static final TagKey<Item> LLAMA_FOOD = tag("llama_food");
    public static final TagKey<Item> CAMEL_FOOD = tag("camel_food");
    public static final TagKey<Item> CHICKEN_FOOD = tag("chicken_food");
    public static final TagKey<Item> PANDA_FOOD = tag("panda_food");
    public static final TagKey<Item> SNIFFER_FOOD = tag("sniffer_food");
    public static final TagKey<Item> ARMADILLO_FOOD = tag("armadillo_food");
    public static final TagKey<Item> WOLF_FOOD = tag("wolf_food");
    public static final TagKey<Item> CAT_FOOD = tag("cat_food");
    public static final TagKey<Item> PARROT_FOOD = tag("parrot_food");
    public static final TagKey<Item> RABBIT_FOOD = tag("rabbit_food");
    public static final TagKey<Item> AXOLOTL_FOOD = tag("axolotl_food");

    private ItemTags() {
    }

    private static TagKey<Item> tag(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
