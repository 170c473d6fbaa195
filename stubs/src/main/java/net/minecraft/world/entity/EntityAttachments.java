// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Where an entity's attachments sit, relative to its feet: the name tag just above its box. */
public record EntityAttachments(float height) {
    public @Nullable Vec3 getNullable(EntityAttachment attachment, int index, float yRot) {
        return switch (attachment) {
            case NAME_TAG -> index == 0 ? new Vec3(0, height + 0.5, 0) : null;
            case PASSENGER -> index == 0 ? new Vec3(0, height, 0) : null;
            default -> null;
        };
    }
}
