// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** A rideable animal tamed by a player. */
public abstract class AbstractHorse extends Animal implements net.minecraft.world.entity.OwnableEntity {
    private boolean tamed;
    private @Nullable EntityReference<LivingEntity> owner;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    /**
     * Unlike the game, this stub fires no taming advancement trigger for the player.
     */
    public void tameWithName(Player player) {
        setOwner(player);
        setTamed(true);
    }

    @Override
    public @Nullable EntityReference<LivingEntity> getOwnerReference() {
        return owner;
    }

    public void setOwner(@Nullable LivingEntity newOwner) {
        owner = newOwner == null ? null : EntityReference.of(newOwner);
    }
}
