// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** A jump asked for this tick lifts the mob off the ground. */
public class JumpControl {
    private final Mob mob;
    private boolean jump;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    public void jump() {
        jump = true;
    }

    public void tick() {
        if (jump && mob.onGround()) {
            mob.setDeltaMovement(mob.getDeltaMovement().add(0, 0.42, 0));
            mob.setOnGround(false);
        }
        jump = false;
    }
}
