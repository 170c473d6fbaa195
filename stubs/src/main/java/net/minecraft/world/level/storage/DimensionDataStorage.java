// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Saved data by type, each in data/<namespace>/<path>.dat under the world folder, through its codec. */
public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> load(type));
    }

    private Path file(SavedDataType<?> type) {
        return folder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".dat");
    }

    /**
     * Decodes with the codec alone, while the game first updates the file through the type's
     * DataFixTypes.
     */
    private <T extends SavedData> T load(SavedDataType<T> type) {
        Path file = file(type);
        if (!Files.isRegularFile(file)) return type.constructor().get();
        try {
            Tag data = NbtIo.read(file).get("data");
            return type.codec().parse(NbtOps.INSTANCE, data).getOrThrow();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes every dirty entry. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveAndJoin() {
        // Writes synchronously on this thread; the game's version schedules the writes, then waits
        // for them.
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                CompoundTag root = new CompoundTag();
                root.put("data", (Tag) ((SavedDataType) type).codec().encodeStart(NbtOps.INSTANCE, data).getOrThrow());
                try {
                    NbtIo.write(root, file(type));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                data.setDirty(false);
            }
        });
    }
}
