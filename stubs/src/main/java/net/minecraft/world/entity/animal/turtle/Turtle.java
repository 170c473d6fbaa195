// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.turtle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.animal.Animal;

public class Turtle extends Animal {
    public Turtle(EntityType<? extends Turtle> type, Level level) {
        super(type, level);
    }

}
