// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.cow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractCow extends Animal {
    protected AbstractCow(EntityType<? extends AbstractCow> type, Level level) {
        super(type, level);
    }

    @Override
    protected net.minecraft.tags.TagKey<net.minecraft.world.item.Item> foodTag() {
        return net.minecraft.tags.ItemTags.COW_FOOD;
    }
}
