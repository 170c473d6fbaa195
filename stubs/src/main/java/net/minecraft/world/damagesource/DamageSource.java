// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

/** Who or what dealt damage. */
public record DamageSource(String msgId, @Nullable Entity getEntity) {
    public static DamageSource generic() {
        return new DamageSource("generic", null);
    }

    public static DamageSource mobAttack(Entity attacker) {
        return new DamageSource(attacker instanceof net.minecraft.world.entity.player.Player ? "player" : "mob", attacker);
    }
}
