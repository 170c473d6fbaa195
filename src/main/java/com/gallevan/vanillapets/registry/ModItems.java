/*
 * Declares every item as a static Supplier and queues each with the platform's item registry as
 * the class initialises; init() triggers this. All registrations go through register, which also
 * appends each supplier to ALL, the list ModCreativeTab reads for its contents. Block items wrap
 * the suppliers from ModBlocks and look up the block only when the item is built. Reading those
 * fields also initialises ModBlocks if it has not run yet. ALL must stay declared above every
 * registration, since static fields initialise in textual order.
 */
package com.gallevan.vanillapets.registry;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.item.FeatherWandItem;
import com.gallevan.vanillapets.item.PetBrushItem;
import com.gallevan.vanillapets.item.PetCareGuideItem;
import com.gallevan.vanillapets.item.PetCollarItem;
import com.gallevan.vanillapets.item.PetSoapItem;
import com.gallevan.vanillapets.item.PetWasteItem;
import com.gallevan.vanillapets.item.PetWhistleItem;
import com.gallevan.vanillapets.item.TooltipBlockItem;
import com.gallevan.vanillapets.item.TooltipItem;
import com.gallevan.vanillapets.item.ToyItem;
import com.gallevan.vanillapets.platform.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** All mod items: tools, toys, kibble/litter/supplies, and block items. */
public final class ModItems {

    /** Registration order — also the creative tab's contents order. */
    public static final List<Supplier<? extends Item>> ALL = new ArrayList<>();

    // -- tools / toys -----------------------------------------------------
                public static final Supplier<PetWhistleItem> PET_WHISTLE =
                                register("pet_whistle", PetWhistleItem::new, new Item.Properties().stacksTo(1));

                /**
                 * Stacks to 16 instead of the default. Its supplier also serves as the creative
                 * tab's icon.
                 */
                public static final Supplier<PetCollarItem> PET_COLLAR =
                                register("pet_collar", PetCollarItem::new, new Item.Properties().stacksTo(16));

                /**
                 * durability(128) makes the brush a damageable item with 128 uses.
                 */
                public static final Supplier<PetBrushItem> PET_BRUSH =
                                register("pet_brush", PetBrushItem::new, new Item.Properties().durability(128));

                public static final Supplier<PetSoapItem> PET_SOAP =
                                register("pet_soap", PetSoapItem::new, new Item.Properties().stacksTo(16));

                /**
                 * The ball and the yarn ball share ToyItem and differ only by Kind.
                 */
                public static final Supplier<ToyItem> PET_BALL =
                                register("pet_ball", p -> new ToyItem(ToyItem.Kind.BALL, p), new Item.Properties().stacksTo(16));

                public static final Supplier<ToyItem> YARN_BALL =
                                register("yarn_ball", p -> new ToyItem(ToyItem.Kind.YARN, p), new Item.Properties().stacksTo(16));

            /**
             * Half the brush's durability, at 64 uses.
             */
            public static final Supplier<FeatherWandItem> FEATHER_WAND =
                register("feather_wand", FeatherWandItem::new, new Item.Properties().durability(64));

    // -- kibble / feed / litter / consumables -----------------------------
                public static final Supplier<TooltipItem> PET_KIBBLE =
                                register("pet_kibble", TooltipItem::new, new Item.Properties());

                public static final Supplier<TooltipItem> FISH_KIBBLE =
                                register("fish_kibble", TooltipItem::new, new Item.Properties());

                public static final Supplier<TooltipItem> MEATY_KIBBLE =
                                register("meaty_kibble", TooltipItem::new, new Item.Properties());

                public static final Supplier<TooltipItem> SEED_MIX =
                                register("seed_mix", TooltipItem::new, new Item.Properties());

                public static final Supplier<TooltipItem> VEGGIE_KIBBLE =
                                register("veggie_kibble", TooltipItem::new, new Item.Properties());

            /**
             * Plain undyed litter, registered before the sixteen dyed variants so it comes before
             * them in ALL.
             */
            public static final Supplier<TooltipItem> CAT_LITTER =
                register("cat_litter", TooltipItem::new, new Item.Properties());

            /** One dyed litter variant per colour. */
            public static final Map<DyeColor, Supplier<TooltipItem>> DYED_CAT_LITTER =
                ModBlocks.dyed(color -> register(
                    color.getName() + "_cat_litter", TooltipItem::new, new Item.Properties()));

            /**
             * Limited to one per stack, like the whistle.
             */
            public static final Supplier<PetCareGuideItem> PET_CARE_GUIDE =
                register("pet_care_guide", PetCareGuideItem::new, new Item.Properties().stacksTo(1));

    // -- waste / first aid ------------------------------------------------
                public static final Supplier<PetWasteItem> PET_WASTE =
                                register("pet_waste", PetWasteItem::new, new Item.Properties());

                /**
                 * Capped at 16 per stack; otherwise a plain TooltipItem like the kibbles.
                 */
                public static final Supplier<TooltipItem> FIRST_AID_KIT =
                                register("first_aid_kit", TooltipItem::new, new Item.Properties().stacksTo(16));

    // -- block items ------------------------------------------------------
                public static final Supplier<BlockItem> FOOD_BOWL =
                                block("food_bowl", ModBlocks.FOOD_BOWL);

                /**
                 * Item names match block names: "food_bowl" with WHITE gives "white_food_bowl",
                 * paired with the WHITE entry of ModBlocks.DYED_FOOD_BOWLS.
                 */
                public static final Map<DyeColor, Supplier<BlockItem>> DYED_FOOD_BOWLS =
                                dyedBlocks("food_bowl", ModBlocks.DYED_FOOD_BOWLS);

                public static final Supplier<BlockItem> WATER_BOWL =
                                block("water_bowl", ModBlocks.WATER_BOWL);

                public static final Map<DyeColor, Supplier<BlockItem>> DYED_WATER_BOWLS =
                                dyedBlocks("water_bowl", ModBlocks.DYED_WATER_BOWLS);

                /**
                 * Goes through describedBlock, so the item is a TooltipBlockItem, unlike the plain
                 * bowls.
                 */
                public static final Supplier<BlockItem> FEED_TROUGH =
                                describedBlock("feed_trough", ModBlocks.FEED_TROUGH);

                public static final Supplier<BlockItem> WATER_TROUGH =
                                describedBlock("water_trough", ModBlocks.WATER_TROUGH);

                public static final Supplier<BlockItem> PET_BED =
                                block("pet_bed", ModBlocks.PET_BED);

                public static final Map<DyeColor, Supplier<BlockItem>> DYED_PET_BEDS =
                                dyedBlocks("pet_bed", ModBlocks.DYED_PET_BEDS);

                /**
                 * Also a tooltip block item, like the troughs.
                 */
                public static final Supplier<BlockItem> CAT_TREE =
                                describedBlock("cat_tree", ModBlocks.CAT_TREE);

                public static final Supplier<BlockItem> LITTER_BOX =
                                block("litter_box", ModBlocks.LITTER_BOX);

                public static final Supplier<BlockItem> PEE_PAD =
                                block("pee_pad", ModBlocks.PEE_PAD);

                public static final Supplier<BlockItem> BIRD_PERCH =
                                block("bird_perch", ModBlocks.BIRD_PERCH);

    /**
     * No instances; the class only holds static registrations.
     */
    private ModItems() {}

    /** Every item registers through here, feeding the creative tab. */
    private static <I extends Item> Supplier<I> register(
            String name, Function<Item.Properties, I> factory, Item.Properties properties) {
        // As in ModBlocks.register, the id is set and the item built only when the platform
        // invokes the supplier. Each caller passes a newly created Item.Properties, so each item
        // carries its own id.
        Supplier<I> item = Services.PLATFORM.register(BuiltInRegistries.ITEM, name, () -> factory.apply(
                properties.setId(ResourceKey.create(Registries.ITEM, Constants.id(name)))));
        // Appending here, during static initialisation, fixes the order of ALL. Dyed variants are
        // added in COLORS order because dyed calls this once per colour.
        ALL.add(item);
        return item;
    }

    /** A plain block item (translation key = the block's). */
    private static Supplier<BlockItem> block(String name, Supplier<? extends Block> block) {
        // block.get() waits until the item is built, so the block must already be registered when
        // the platform builds the item.
        return register(name, p -> new BlockItem(block.get(), p),
                new Item.Properties().useBlockDescriptionPrefix());
    }

    /** A block item that shows a tooltip. */
    private static Supplier<BlockItem> describedBlock(
            String name, Supplier<? extends Block> block) {
        // Same as block except that the item class is TooltipBlockItem.
        return register(name, p -> new TooltipBlockItem(block.get(), p),
                new Item.Properties().useBlockDescriptionPrefix());
    }

    /** One block item per colour, in {@link ModBlocks#COLORS} order. */
    private static Map<DyeColor, Supplier<BlockItem>> dyedBlocks(
            String name, Map<DyeColor, ? extends Supplier<? extends Block>> blocks) {
        // For a colour missing from blocks, blocks.get returns null, and block.get() would then
        // throw when the item is built. The map therefore needs an entry for every colour in
        // COLORS.
        return ModBlocks.dyed(color -> block(color.getName() + "_" + name, blocks.get(color)));
    }

    /** Forces class initialisation so the registrations above are queued. */
    public static void init() {}
}
