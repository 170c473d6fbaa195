// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public record MemoryModuleType<U>(String name) {
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>("attack_target");
    public static final MemoryModuleType<UUID> ANGRY_AT = new MemoryModuleType<>("angry_at");
    public static final MemoryModuleType<Vec3> RAM_TARGET = new MemoryModuleType<>("ram_target");
    public static final MemoryModuleType<Integer> RAM_COOLDOWN_TICKS = new MemoryModuleType<>("ram_cooldown_ticks");
}
