/*
 * Declares every block of the mod as a static Supplier, each queued with the platform's block
 * registry while the class initialises; calling init() is what starts that. Each field passes a
 * name, a constructor taking BlockBehaviour.Properties, and a properties builder to the private
 * register method. That method delays both setting the id and building the block until the
 * platform calls the supplier. Dyed variants go through dyed, which calls a factory once per entry
 * of COLORS and returns an ordered, read-only map; ModItems reuses it. Static fields initialise
 * top to bottom, so COLORS must stay above every field that calls dyed.
 */
package com.gallevan.vanillapets.registry;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.block.BirdPerchBlock;
import com.gallevan.vanillapets.block.BowlBlock;
import com.gallevan.vanillapets.block.CatTreeBlock;
import com.gallevan.vanillapets.block.FoodBowlBlock;
import com.gallevan.vanillapets.block.LitterBoxBlock;
import com.gallevan.vanillapets.block.PeePadBlock;
import com.gallevan.vanillapets.block.PetBedBlock;
import com.gallevan.vanillapets.block.PetMessBlock;
import com.gallevan.vanillapets.block.TroughBlock;
import com.gallevan.vanillapets.platform.Services;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/** All mod blocks. */
public final class ModBlocks {

    /**
     * The 16 dye colours. The {@code <color>_<thing>} dyed variants register
     * one entry per colour, in this order.
     */
    public static final List<DyeColor> COLORS = List.of(
            DyeColor.WHITE,
            DyeColor.LIGHT_GRAY,
            DyeColor.GRAY,
            DyeColor.BLACK,
            DyeColor.BROWN,
            DyeColor.RED,
            DyeColor.ORANGE,
            DyeColor.YELLOW,
            DyeColor.LIME,
            DyeColor.GREEN,
            DyeColor.CYAN,
            DyeColor.LIGHT_BLUE,
            DyeColor.BLUE,
            DyeColor.PURPLE,
            DyeColor.MAGENTA,
            DyeColor.PINK);

    /**
     * Registered before the dyed bowls, so the plain bowl comes first in the block registry. It is
     * typed as BowlBlock, like the water bowls, though the instance is built by FoodBowlBlock.
     */
    public static final Supplier<BowlBlock> FOOD_BOWL = register(
            "food_bowl", FoodBowlBlock::new, foodBowl(MapColor.COLOR_RED));

    /**
     * Sixteen food bowls, one per COLORS entry. For WHITE the name becomes "white_food_bowl", and
     * the map colour comes from the dye rather than COLOR_RED.
     */
    public static final Map<DyeColor, Supplier<BowlBlock>> DYED_FOOD_BOWLS =
            dyed(color -> register(
                    color.getName() + "_food_bowl",
                    FoodBowlBlock::new,
                    foodBowl(color.getMapColor())));

    /**
     * The water kind is passed to the shared BowlBlock constructor rather than to a subclass. The
     * lambda receives the properties after register has set their id.
     */
    public static final Supplier<BowlBlock> WATER_BOWL = register(
            "water_bowl",
            p -> new BowlBlock(BowlBlock.Kind.WATER, p),
            waterBowl(MapColor.COLOR_LIGHT_BLUE));

    /**
     * Same per-colour scheme as the food bowls: LIGHT_GRAY, for example, gives
     * "light_gray_water_bowl" with that dye's map colour.
     */
    public static final Map<DyeColor, Supplier<BowlBlock>> DYED_WATER_BOWLS =
            dyed(color -> register(
                    color.getName() + "_water_bowl",
                    p -> new BowlBlock(BowlBlock.Kind.WATER, p),
                    waterBowl(color.getMapColor())));

    /**
     * Built inline because only this block uses these settings. noOcclusion tells the game not to
     * cull neighbouring faces against it.
     */
    public static final Supplier<LitterBoxBlock> LITTER_BOX = register(
            "litter_box",
            LitterBoxBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_ORANGE)
                    .strength(1.0f)
                    .sound(SoundType.COPPER)
                    .noOcclusion());

    /** The undyed bed. */
    public static final Supplier<PetBedBlock> PET_BED = register(
            "pet_bed", PetBedBlock::new, petBed(MapColor.COLOR_RED));

    /**
     * One bed per colour, named "<colour>_pet_bed". All of them share the petBed settings and
     * differ only in map colour.
     */
    public static final Map<DyeColor, Supplier<PetBedBlock>> DYED_PET_BEDS =
            dyed(color -> register(
                    color.getName() + "_pet_bed",
                    PetBedBlock::new,
                    petBed(color.getMapColor())));

    /**
     * The weakest block here, at strength 0.1. POPPED makes a piston break it into a drop instead
     * of moving it.
     */
    public static final Supplier<PeePadBlock> PEE_PAD = register(
            "pee_pad",
            PeePadBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.SNOW)
                    .strength(0.1f)
                    .sound(SoundType.WOOL)
                    .noOcclusion()
                    .ignitedByLava()
                    .pushReaction(PushReaction.POPPED));

    public static final Supplier<BirdPerchBlock> BIRD_PERCH = register(
            "bird_perch",
            BirdPerchBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.WOOD)
                    .strength(1.0f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .ignitedByLava());

    /**
     * Unlike the perch, it also pops when a piston pushes it.
     */
    public static final Supplier<CatTreeBlock> CAT_TREE = register(
            "cat_tree",
            CatTreeBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_LIGHT_GRAY)
                    .strength(1.0f)
                    .sound(SoundType.WOOL)
                    .noOcclusion()
                    .ignitedByLava()
                    .pushReaction(PushReaction.POPPED));

    /**
     * The feed and water troughs differ only in the Kind passed to TroughBlock. Each calls
     * trough() separately, so each gets its own Properties object.
     */
    public static final Supplier<TroughBlock> FEED_TROUGH = register(
            "feed_trough",
            p -> new TroughBlock(TroughBlock.Kind.FEED, p),
            trough());

    public static final Supplier<TroughBlock> WATER_TROUGH = register(
            "water_trough",
            p -> new TroughBlock(TroughBlock.Kind.WATER, p),
            trough());

    /** Pet mess: breaks instantly, has no collision, ticks randomly and can be replaced. */
    public static final Supplier<PetMessBlock> PET_MESS = register(
            "pet_mess",
            PetMessBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BROWN)
                    .instabreak()
                    .noCollision()
                    .sound(SoundType.SLIME_BLOCK)
                    .randomTicks()
                    .pushReaction(PushReaction.POPPED)
                    .replaceable());

    /**
     * No instances; the class only holds static registrations.
     */
    private ModBlocks() {}

    /**
     * Settings shared by the plain and dyed food bowls, with only the map colour varying.
     */
    private static BlockBehaviour.Properties foodBowl(MapColor color) {
        // Properties.of() starts a new builder on each call. This matters because register sets
        // the block id on the object it receives, so each block gets its own object to carry its
        // id.
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .strength(0.5f)
                .sound(SoundType.DECORATED_POT)
                .noOcclusion()
                .pushReaction(PushReaction.POPPED);
    }

    /**
     * Same as foodBowl except for the metal sound.
     */
    private static BlockBehaviour.Properties waterBowl(MapColor color) {
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .strength(0.5f)
                .sound(SoundType.METAL)
                .noOcclusion()
                .pushReaction(PushReaction.POPPED);
    }

    /**
     * Lower strength than the bowls (0.3 against 0.5), and lava can set it alight.
     */
    private static BlockBehaviour.Properties petBed(MapColor color) {
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .strength(0.3f)
                .sound(SoundType.WOOL)
                .noOcclusion()
                .ignitedByLava();
    }

    /**
     * Takes no colour, since both troughs use the wood map colour. At 1.5 it has the highest
     * strength of the helpers.
     */
    private static BlockBehaviour.Properties trough() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(1.5f)
                .sound(SoundType.WOOD)
                .noOcclusion()
                .ignitedByLava();
    }

    /**
     * One entry per {@link #COLORS} colour, in that order — the
     * {@code <color>_<thing>} variants register through this.
     * Shared with {@link ModItems}' dyed items.
     */
    public static <T> Map<DyeColor, Supplier<T>> dyed(Function<DyeColor, Supplier<T>> factory) {
        // LinkedHashMap keeps insertion order, so iterating the result gives colours in COLORS
        // order rather than DyeColor ordinal order.
        Map<DyeColor, Supplier<T>> entries = new LinkedHashMap<>();
        for (DyeColor color : COLORS) {
            // Each apply runs the factory, which for every caller here performs a registration, so
            // the entries are also registered in COLORS order.
            entries.put(color, factory.apply(color));
        }
        // Returned read-only: callers can look up an entry by colour but cannot add or remove
        // entries.
        return Collections.unmodifiableMap(entries);
    }

    /**
     * The single path for every block here. The name becomes both the registry name and, through
     * Constants.id, the block's ResourceKey, so the two always match.
     */
    private static <B extends Block> Supplier<B> register(
            String name, Function<BlockBehaviour.Properties, B> factory, BlockBehaviour.Properties properties) {
        // setId and the constructor run inside the supplier, so nothing is built when the field
        // initialises. The block exists only once the platform invokes the supplier, and the
        // captured properties are the ones that receive the id.
        return Services.PLATFORM.register(BuiltInRegistries.BLOCK, name, () -> factory.apply(
                properties.setId(ResourceKey.create(Registries.BLOCK, Constants.id(name)))));
    }

    /** Forces class initialisation so the registrations above are queued. */
    public static void init() {}
}
