// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.goat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A goat picks the nearest living thing within 8 blocks as its ram target (remembered as a place),
 * and on its next step rams whatever stands there; then it rests for 300 ticks.
 */
public class Goat extends Animal {
    public Goat(EntityType<? extends Goat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void runGoals() {
        super.runGoals();
        var brain = getBrain();
        int cooldown = brain.getMemory(MemoryModuleType.RAM_COOLDOWN_TICKS).orElse(0);
        if (cooldown > 0) {
            brain.setMemory(MemoryModuleType.RAM_COOLDOWN_TICKS, cooldown - 1);
            return;
        }
        if (!(level() instanceof ServerLevel level)) return;
        if (brain.hasMemoryValue(MemoryModuleType.RAM_TARGET)) {
            Vec3 target = brain.getMemory(MemoryModuleType.RAM_TARGET).get();
            brain.eraseMemory(MemoryModuleType.RAM_TARGET);
            brain.setMemory(MemoryModuleType.RAM_COOLDOWN_TICKS, 300);
            for (LivingEntity hit : level.getEntitiesOfClass(LivingEntity.class, AABB.ofSize(target, 2.5, 2.5, 2.5), e -> e != this)) {
                hit.hurtServer(level, DamageSource.mobAttack(this), 2);
            }
            return;
        }
        level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(8), e -> e != this && !(e instanceof Goat))
                .stream().min(java.util.Comparator.comparingDouble(this::distanceToSqr))
                .ifPresent(target -> brain.setMemory(MemoryModuleType.RAM_TARGET, target.position()));
    }

    @Override
    protected net.minecraft.tags.TagKey<net.minecraft.world.item.Item> foodTag() {
        return net.minecraft.tags.ItemTags.GOAT_FOOD;
    }
}
