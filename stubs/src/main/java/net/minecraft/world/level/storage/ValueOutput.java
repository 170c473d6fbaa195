// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

/** Where an object writes its save data: named values, possibly nested. */
public interface ValueOutput {
    /** Encodes {@code value} with {@code codec} under {@code key}. */
    <T> void store(String key, Codec<T> codec, T value);

    /** As {@link #store}, but a null value writes nothing. */
    <T> void storeNullable(String key, Codec<T> codec, T value);

    void putString(String key, String value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    /** A new nested output under {@code key}, written into this one straight away. */
    ValueOutput child(String key);
}
