// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

/** Remembers the last damage an entity took, to word its death message. */
public class CombatTracker {
    private final LivingEntity mob;
    private @Nullable DamageSource last;

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void recordDamage(DamageSource source) {
        last = source;
    }

    /** "X was slain by Y" when an entity dealt the last damage, else "X died". */
    public Component getDeathMessage() {
        if (last != null && last.getEntity() != null) {
            return Component.translatable("death.attack." + last.msgId(), mob.getDisplayName(), last.getEntity().getDisplayName());
        }
        return Component.translatable("death.attack.generic", mob.getDisplayName());
    }
}
