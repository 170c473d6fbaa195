// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.feline;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.animal.Animal;

public class Ocelot extends Animal {
    public Ocelot(EntityType<? extends Ocelot> type, Level level) {
        super(type, level);
    }

    @Override
    protected net.minecraft.tags.TagKey<net.minecraft.world.item.Item> foodTag() {
        return net.minecraft.tags.ItemTags.CAT_FOOD;
    }
}
