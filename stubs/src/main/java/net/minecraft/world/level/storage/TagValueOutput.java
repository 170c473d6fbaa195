// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Objects;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ProblemReporter;

/** A {@link ValueOutput} writing into a {@link CompoundTag}. Encode errors go to the problem reporter. */
public final class TagValueOutput implements ValueOutput {
    private final ProblemReporter reporter;
    private final CompoundTag output;

    private TagValueOutput(ProblemReporter reporter, CompoundTag output) {
        this.reporter = reporter;
        this.output = output;
    }

    /** An output over a new empty tag; the lookup is accepted as context but not needed here. */
    public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider lookup) {
        return new TagValueOutput(Objects.requireNonNull(reporter, "reporter"), new CompoundTag());
    }

    /** The tag written so far (the live tag, not a copy). */
    public CompoundTag buildResult() {
        return output;
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        if (value == null) {
            reporter.report("No value to store under '" + key + "'");
            return;
        }
        DataResult<Tag> encoded = codec.encodeStart(NbtOps.INSTANCE, value);
        if (encoded.isSuccess()) {
            output.put(key, encoded.getOrThrow());
        } else {
            reporter.report("Failed to store '" + key + "': " + encoded.error().orElse(""));
        }
    }

    @Override
    public <T> void storeNullable(String key, Codec<T> codec, T value) {
        if (value != null) {
            store(key, codec, value);
        }
    }

    @Override
    public void putString(String key, String value) {
        output.putString(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        output.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        output.putLong(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        output.putFloat(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        output.putDouble(key, value);
    }

    /** Stored as a byte, 1 or 0. */
    @Override
    public void putBoolean(String key, boolean value) {
        output.putBoolean(key, value);
    }

    /** Puts a new empty compound under {@code key} (replacing any value there) and writes into it. */
    @Override
    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        output.put(key, child);
        return new TagValueOutput(reporter, child);
    }
}
