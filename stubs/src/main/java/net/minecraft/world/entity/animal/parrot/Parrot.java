// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.parrot;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

/** A flying bird that imitates the monsters near it. */
public class Parrot extends TamableAnimal {
    public Parrot(EntityType<? extends Parrot> type, Level level) {
        super(type, level);
    }

    public static float getPitch(RandomSource random) {
        return (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F;
    }

    /** The imitation of a monster type's voice, or the plain call for anything else. */
    private static SoundEvent getImitatedSound(EntityType<?> type) {
        return type == EntityType.ZOMBIE ? SoundEvents.event("entity.parrot.imitate.zombie") : SoundEvents.PARROT_AMBIENT;
    }

    @Override
    protected net.minecraft.tags.TagKey<net.minecraft.world.item.Item> foodTag() {
        return net.minecraft.tags.ItemTags.PARROT_FOOD;
    }
}
