// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

/** Save data being read back: named values, possibly nested. Missing or mistyped values give the default. */
public interface ValueInput {
    /** Decodes the value under {@code key}; empty when missing or undecodable. */
    <T> Optional<T> read(String key, Codec<T> codec);

    String getStringOr(String key, String defaultValue);

    int getIntOr(String key, int defaultValue);

    long getLongOr(String key, long defaultValue);

    float getFloatOr(String key, float defaultValue);

    double getDoubleOr(String key, double defaultValue);

    boolean getBooleanOr(String key, boolean defaultValue);

    /** The nested input under {@code key}, if that is a compound. */
    Optional<ValueInput> child(String key);
}
