// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.feline;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    private static final CatSoundVariant.CatSoundSet SOUNDS = new CatSoundVariant.CatSoundSet(
            Holder.direct(SoundEvents.event("entity.cat.ambient")), Holder.direct(SoundEvents.event("entity.cat.purr")),
            Holder.direct(SoundEvents.event("entity.cat.hiss")));
    private boolean lying;
    private int hissTicks;

    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    public void setLying(boolean lying) {
        this.lying = lying;
    }

    /** Plays the hiss. */
    public void hiss() {
        hissTicks = 20;
        level().playSound(null, blockPosition(), getSoundSet().hissSound().value(), net.minecraft.sounds.SoundSource.NEUTRAL, 1, 1);
    }

    /**
     * Always returns one fixed set of sounds; in the game the set comes from the cat's sound
     * variant.
     */
    private CatSoundVariant.CatSoundSet getSoundSet() {
        return SOUNDS;
    }

    @Override
    protected net.minecraft.tags.TagKey<net.minecraft.world.item.Item> foodTag() {
        return net.minecraft.tags.ItemTags.CAT_FOOD;
    }
}
