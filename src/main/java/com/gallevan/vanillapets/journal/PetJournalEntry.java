package com.gallevan.vanillapets.journal;

import com.gallevan.vanillapets.pet.PetBehaviour;
import com.gallevan.vanillapets.pet.Pets;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * A snapshot of one tamed pet, kept after the pet unloads.
 *
 * <ul>
 *   <li>{@code pet} — the pet's UUID.</li>
 *   <li>{@code species} — entity type id.</li>
 *   <li>{@code name} — custom display name at snapshot time, empty if unnamed.</li>
 *   <li>{@code dimension} / {@code pos} — last recorded location.</li>
 *   <li>{@code behaviour} — current order, shown in the journal.</li>
 *   <li>{@code lastSeen} — overworld game time of the last snapshot.</li>
 * </ul>
 */
public record PetJournalEntry(UUID pet, Identifier species, String name, ResourceKey<Level> dimension,
                              BlockPos pos, PetBehaviour behaviour, long lastSeen) {

    /**
     * Stored by enum constant name. On load, an unknown name falls back to IDLE instead of
     * failing, so renaming a constant resets saved pets to IDLE.
     */
    private static final Codec<PetBehaviour> BEHAVIOUR_CODEC = Codec.STRING
            .xmap(PetJournalEntry::behaviourByName, Enum::name);

    /**
     * Name, Behaviour and LastSeen default to empty, IDLE and 0 when absent, so saves without them
     * still decode.
     */
    public static final Codec<PetJournalEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("Pet").forGetter(PetJournalEntry::pet),
            Identifier.CODEC.fieldOf("Species").forGetter(PetJournalEntry::species),
            Codec.STRING.optionalFieldOf("Name", "").forGetter(PetJournalEntry::name),
            Level.RESOURCE_KEY_CODEC.fieldOf("Dimension").forGetter(PetJournalEntry::dimension),
            BlockPos.CODEC.fieldOf("Pos").forGetter(PetJournalEntry::pos),
            BEHAVIOUR_CODEC.optionalFieldOf("Behaviour", PetBehaviour.IDLE).forGetter(PetJournalEntry::behaviour),
            Codec.LONG.optionalFieldOf("LastSeen", 0L).forGetter(PetJournalEntry::lastSeen)
    ).apply(instance, PetJournalEntry::new));

    /**
     * Snapshot a live pet's current state.
     */
    public static PetJournalEntry of(Animal pet, long lastSeen) {
        // An unnamed pet is recorded with an empty name.
        String name = pet.hasCustomName() && pet.getCustomName() != null
                ? pet.getCustomName().getString() : "";
        return new PetJournalEntry(pet.getUUID(), EntityType.getKey(pet.getType()), name, pet.level().dimension(),
                pet.blockPosition(), Pets.data(pet).behaviour, lastSeen);
    }

    private static PetBehaviour behaviourByName(String name) {
        try {
            // Locale.ROOT keeps the case mapping independent of the system locale.
            return PetBehaviour.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return PetBehaviour.IDLE;
        }
    }
}
