// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = holder("item.armor.equip_leather");
    public static final SoundEvent BOTTLE_EMPTY = event("item.bottle.empty");
    public static final SoundEvent BRUSH_GENERIC = event("item.brush.brushing.generic");
    public static final SoundEvent BUBBLE_COLUMN_BUBBLE_POP = event("block.bubble_column.bubble_pop");
    public static final SoundEvent BUBBLE_COLUMN_UPWARDS_AMBIENT = event("block.bubble_column.upwards_ambient");
    public static final SoundEvent BUCKET_EMPTY = event("item.bucket.empty");
    public static final SoundEvent CROP_PLANTED = event("item.crop.plant");
    public static final SoundEvent FOX_SNIFF = event("entity.fox.sniff");
    public static final SoundEvent FROG_EAT = event("entity.frog.eat");
    public static final SoundEvent FROG_TONGUE = event("entity.frog.tongue");
    public static final Holder<SoundEvent> GENERIC_DRINK = holder("entity.generic.drink");
    public static final Holder<SoundEvent> GENERIC_EAT = holder("entity.generic.eat");
    public static final SoundEvent GRASS_PLACE = event("block.grass.place");
    public static final SoundEvent GRASS_STEP = event("block.grass.step");
    public static final SoundEvent HONEY_BLOCK_STEP = event("block.honey_block.step");
    public static final SoundEvent ITEM_PICKUP = event("entity.item.pickup");
    public static final SoundEvent PANDA_SNEEZE = event("entity.panda.sneeze");
    public static final SoundEvent PARROT_AMBIENT = event("entity.parrot.ambient");
    public static final SoundEvent SAND_PLACE = event("block.sand.place");
    public static final SoundEvent SAND_STEP = event("block.sand.step");
    public static final Holder<SoundEvent> SHOVEL_FLATTEN = holder("item.shovel.flatten");
    public static final SoundEvent WOOL_HIT = event("block.wool.hit");
    public static final SoundEvent WOOL_STEP = event("block.wool.step");

    private SoundEvents() {
    }

    /**
     * Builds a new record on each call and registers nothing, where the game puts every sound into
     * its registry.
     */
    public static SoundEvent event(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }

    /**
     * Gives a direct holder with no key, where the game hands out registered reference holders.
     */
    private static Holder<SoundEvent> holder(String name) {
        return Holder.direct(event(name));
    }
}
