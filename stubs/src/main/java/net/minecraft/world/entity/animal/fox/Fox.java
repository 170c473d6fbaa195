// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.fox;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Fox extends Animal {
    private boolean sitting;
    private boolean sleeping;

    public Fox(EntityType<? extends Fox> type, Level level) {
        super(type, level);
    }

    public void setSitting(boolean sitting) {
        this.sitting = sitting;
    }

    @Override
    public boolean isSleeping() {
        return sleeping;
    }

    void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }
}
