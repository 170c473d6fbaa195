/*
 * Adds lines to Jade's entity tooltip for animals that have a pet owner. It first names the owner,
 * unless the entity's own owner reference already points at them, then adds a behaviour and
 * activity line, then the need levels three per row. Needs that PetStatusDisplay.isUrgent flags
 * are coloured red, except energy while the pet is sleeping. Owner names come from the client's
 * level first, then the connection's player list, and otherwise from a fallback text.
 * VanillaPetsJadePlugin registers the single INSTANCE.
 */
package com.gallevan.vanillapets.compat.jade;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.client.PetStatusDisplay;
import com.gallevan.vanillapets.pet.PetSpecies;
import com.gallevan.vanillapets.pet.PetStats;
import com.gallevan.vanillapets.pet.Pets;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/** Shows a pet's owner, behaviour and needs in Jade's tooltip. */
public enum PetStatusProvider implements IEntityComponentProvider {
    INSTANCE;

    private static final Identifier UID = Constants.id("pet_status");

    /**
     * The order must match the levels array built in appendTooltip and the indices passed to
     * isUrgent. Index 4 is energy, and bladder sits last so that shortening the count drops it.
     */
    private static final String[] NEEDS = {"hunger", "thirst", "hygiene", "mood", "energy", "bladder"};

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        if (!(accessor.getEntity() instanceof Animal pet)) {
            return;
        }
        UUID ownerId = Pets.owner(pet);
        // Animals without a pet owner get no extra tooltip lines at all.
        if (ownerId == null) {
            return;
        }

        // Name the owner unless the entity's own owner reference already points at them.
        if (!(pet instanceof OwnableEntity ownable) || !matches(ownable.getOwnerReference(), ownerId)) {
            tooltip.add(Component.translatable("vanillapets.jade.owner", ownerName(pet, ownerId))
                    .withStyle(ChatFormatting.GRAY));
        }

        PetStats stats = Pets.stats(pet);
        tooltip.add(Component.translatable("vanillapets.screen.status",
                Component.translatable(stats.behaviour().translationKey()),
                Component.translatable(stats.activity().translationKey())));

        int[] levels = {
                stats.hunger(), stats.thirst(), stats.hygiene(), stats.mood(), stats.energy(), stats.bladder()
        };
        // Bladder is only shown on species that need potty breaks.
        int count = PetSpecies.needsPotty(pet) ? NEEDS.length : NEEDS.length - 1;

        // With all six needs this gives two rows of three. With five, row 0 covers i=0..2 and row
        // 3 covers i=3..4, a row of two.
        int perRow = 3;
        for (int row = 0; row < count; row += perRow) {
            MutableComponent line = Component.empty();
            for (int i = row; i < Math.min(count, row + perRow); i++) {
                // A separator goes before every entry except the first in a row.
                if (i > row) {
                    line.append(Component.literal(" \u00b7 ").withStyle(ChatFormatting.DARK_GRAY));
                }
                // Index 4 is energy, so a sleeping pet's low energy is not shown in red.
                boolean alert = PetStatusDisplay.isUrgent(i, levels[i]) && !(i == 4 && stats.isSleeping());
                line.append(Component.translatable("vanillapets.jade.need",
                                Component.translatable("vanillapets.stat." + NEEDS[i]), levels[i])
                        .withStyle(alert ? ChatFormatting.RED : ChatFormatting.WHITE));
            }
            tooltip.add(line);
        }
    }

    private static boolean matches(EntityReference<?> reference, UUID ownerId) {
        return reference != null && ownerId.equals(reference.getUUID());
    }

    /**
     * The level lookup only finds players present in the viewer's level. The connection's player
     * info covers players online elsewhere, and the connection may be null when the client is not
     * connected.
     */
    private static Component ownerName(Animal pet, UUID ownerId) {
        Player local = pet.level().getPlayerByUUID(ownerId);
        if (local != null) {
            return local.getName();
        }

        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        PlayerInfo info = connection != null ? connection.getPlayerInfo(ownerId) : null;
        if (info != null) {
            return Component.literal(info.getProfile().name());
        }

        return Component.translatable("vanillapets.jade.owner_unknown");
    }

    @Override
    public Identifier getUid() {
        return UID;
    }
}
