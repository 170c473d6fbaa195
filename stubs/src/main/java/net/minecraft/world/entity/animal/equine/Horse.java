// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;


public class Horse extends AbstractHorse {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }

    @Override
    protected net.minecraft.tags.TagKey<net.minecraft.world.item.Item> foodTag() {
        return net.minecraft.tags.ItemTags.HORSE_FOOD;
    }
}
