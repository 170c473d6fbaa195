// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    private boolean sitting;

    public Camel(EntityType<? extends Camel> type, Level level) {
        super(type, level);
    }

    public boolean isCamelSitting() {
        return sitting;
    }

    public void sitDown() {
        sitting = true;
    }

    public void standUp() {
        sitting = false;
    }

    @Override
    protected net.minecraft.tags.TagKey<net.minecraft.world.item.Item> foodTag() {
        return net.minecraft.tags.ItemTags.CAMEL_FOOD;
    }
}
