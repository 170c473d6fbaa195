package com.gallevan.vanillapets.journal;

import com.gallevan.vanillapets.Constants;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * World-level storage of every player's Pet Journal, as one save-data record:
 * {@code Owners: [{Owner: UUID, Pets: [entries]}]}. Reads are copy-safe (callers get
 * immutable snapshots); mutators mark the data dirty, matching vanilla saved-data idiom.
 */
public class PetJournalData extends SavedData {

    /** One owner's book, for serialization only. */
    private record Book(UUID owner, List<PetJournalEntry> pets) {

        static final Codec<Book> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                UUIDUtil.CODEC.fieldOf("Owner").forGetter(Book::owner),
                PetJournalEntry.CODEC.listOf().fieldOf("Pets").forGetter(Book::pets)
        ).apply(instance, Book::new));
    }

    /**
     * Saved as a flat list of books and rebuilt into the nested maps on load.
     */
    public static final Codec<PetJournalData> CODEC =
            Book.CODEC.listOf().fieldOf("Owners").codec().xmap(PetJournalData::fromBooks, PetJournalData::toBooks);

    public static final SavedDataType<PetJournalData> TYPE =
            new SavedDataType<>(Constants.id("pet_journal"), PetJournalData::new, CODEC,
                    DataFixTypes.SAVED_DATA_COMMAND_STORAGE);

    /**
     * Maps owner to pet UUID to entry. The inner LinkedHashMaps keep first-insertion order for
     * saves and journal rows, and replacing an entry keeps its place.
     */
    private final Map<UUID, Map<UUID, PetJournalEntry>> books = new HashMap<>();

    private static PetJournalData fromBooks(List<Book> books) {
        PetJournalData data = new PetJournalData();
        for (Book book : books) {
            // Duplicate owner books merge. For a repeated pet UUID, the later entry wins.
            Map<UUID, PetJournalEntry> pets = data.books.computeIfAbsent(book.owner(), uuid -> new LinkedHashMap<>());
            for (PetJournalEntry entry : book.pets()) {
                pets.put(entry.pet(), entry);
            }
        }
        return data;
    }

    private List<Book> toBooks() {
        List<Book> list = new ArrayList<>();
        this.books.forEach((owner, pets) -> {
            // Owners whose book is empty are not written.
            if (!pets.isEmpty()) {
                list.add(new Book(owner, List.copyOf(pets.values())));
            }
        });
        return list;
    }

    /**
     * The owner's tracked pets.
     */
    public Collection<PetJournalEntry> pets(UUID owner) {
        Map<UUID, PetJournalEntry> pets = this.books.get(owner);
        // Returns a copy, so callers may put and remove while iterating.
        return pets != null ? List.copyOf(pets.values()) : List.of();
    }

    /**
     * Insert or replace an entry, flagging dirty only on a real change.
     */
    public void put(UUID owner, PetJournalEntry entry) {
        PetJournalEntry old = this.books.computeIfAbsent(owner, uuid -> new LinkedHashMap<>())
                .put(entry.pet(), entry);
        // Record equality includes lastSeen, so a snapshot taken at a later time always marks the
        // data dirty. A first insert (old is null) does too.
        if (!entry.equals(old)) {
            setDirty();
        }
    }

    /**
     * Forget one pet; drops the owner's book once empty.
     */
    public void remove(UUID owner, UUID pet) {
        Map<UUID, PetJournalEntry> pets = this.books.get(owner);
        // An unknown owner or pet changes nothing and does not mark the data dirty.
        if (pets == null || pets.remove(pet) == null) {
            return;
        }
        if (pets.isEmpty()) {
            this.books.remove(owner);
        }
        setDirty();
    }
}
