// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ProblemReporter;

/** A {@link ValueInput} reading a {@link CompoundTag}. Decode errors go to the problem reporter. */
public final class TagValueInput implements ValueInput {
    private final ProblemReporter reporter;
    private final CompoundTag input;

    private TagValueInput(ProblemReporter reporter, CompoundTag input) {
        this.reporter = reporter;
        this.input = input;
    }

    /** An input over {@code tag} (read in place, not copied); the lookup is accepted as context but not needed here. */
    public static TagValueInput create(ProblemReporter reporter, HolderLookup.Provider lookup, CompoundTag tag) {
        return new TagValueInput(Objects.requireNonNull(reporter, "reporter"), Objects.requireNonNull(tag, "tag"));
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag tag = input.get(key);
        if (tag == null) {
            return Optional.empty();
        }
        DataResult<T> decoded = codec.parse(NbtOps.INSTANCE, tag);
        if (!decoded.isSuccess()) {
            reporter.report("Failed to read '" + key + "': " + decoded.error().orElse(""));
        }
        return decoded.result();
    }

    @Override
    public String getStringOr(String key, String defaultValue) {
        return input.getStringOr(key, defaultValue);
    }

    @Override
    public int getIntOr(String key, int defaultValue) {
        return input.getIntOr(key, defaultValue);
    }

    @Override
    public long getLongOr(String key, long defaultValue) {
        return input.getLongOr(key, defaultValue);
    }

    @Override
    public float getFloatOr(String key, float defaultValue) {
        return input.getFloatOr(key, defaultValue);
    }

    @Override
    public double getDoubleOr(String key, double defaultValue) {
        return input.getDoubleOr(key, defaultValue);
    }

    /** Any numeric tag; non-zero is true. */
    @Override
    public boolean getBooleanOr(String key, boolean defaultValue) {
        return input.getBooleanOr(key, defaultValue);
    }

    @Override
    public Optional<ValueInput> child(String key) {
        return input.getCompound(key).map(tag -> new TagValueInput(reporter, tag));
    }
}
