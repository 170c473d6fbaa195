// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    private static final WolfSoundVariant.WolfSoundSet SOUNDS = new WolfSoundVariant.WolfSoundSet(
            Holder.direct(SoundEvents.event("entity.wolf.ambient")), Holder.direct(SoundEvents.event("entity.wolf.whine")));

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    /**
     * Returns one fixed pair of sounds; in the game each wolf's set comes from its sound variant
     * and holds more sounds.
     */
    private WolfSoundVariant.WolfSoundSet getSoundSet() {
        return SOUNDS;
    }

    /** Wolves are tamed with a bone. */
    @Override
    protected boolean isTamingItem(net.minecraft.world.item.ItemStack stack) {
        return stack.is(net.minecraft.world.item.Items.BONE);
    }

    @Override
    protected net.minecraft.tags.TagKey<net.minecraft.world.item.Item> foodTag() {
        return net.minecraft.tags.ItemTags.WOLF_FOOD;
    }
}
