// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.polarbear;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.animal.Animal;

public class PolarBear extends Animal {
    public PolarBear(EntityType<? extends PolarBear> type, Level level) {
        super(type, level);
    }

}
