// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;

/**
 * A map of named tags, kept in insertion order. Numeric getters accept any numeric tag
 * (an int stored can be read as a float and so on); booleans are bytes, non-zero is true.
 */
public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() {
        this.tags = new LinkedHashMap<>();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    /** Decodes the value under {@code key} through {@link NbtOps}; missing or undecodable gives empty. */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag tag = tags.get(key);
        return tag == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, tag).result();
    }

    /** Encodes {@code value} through {@link NbtOps} under {@code key}; on an encode error nothing is stored. */
    public <T> void store(String key, Codec<T> codec, T value) {
        DataResult<Tag> encoded = codec.encodeStart(NbtOps.INSTANCE, value);
        encoded.result().ifPresent(tag -> put(key, tag));
    }

    /** The compound under {@code key} itself (changes show in this tag), or a new unattached empty one. */
    public CompoundTag getCompoundOrEmpty(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public int size() {
        return tags.size();
    }

    /** Stores {@code tag} under {@code key}, returning the tag it replaced (or null). */
    public Tag put(String key, Tag tag) {
        return tags.put(Objects.requireNonNull(key, "key"), Objects.requireNonNull(tag, "tag"));
    }

    /** The tag under {@code key}, or null. */
    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** Removes {@code key}, returning the removed tag (or null). */
    public Tag remove(String key) {
        return tags.remove(key);
    }

    /** A read-only live view of the keys. */
    public Set<String> keySet() {
        return Collections.unmodifiableSet(tags.keySet());
    }

    public void putString(String key, String value) {
        put(key, StringTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        put(key, IntTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        put(key, LongTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        put(key, FloatTag.valueOf(value));
    }

    public void putDouble(String key, double value) {
        put(key, DoubleTag.valueOf(value));
    }

    /** Stored as a byte, 1 or 0. */
    public void putBoolean(String key, boolean value) {
        put(key, ByteTag.valueOf(value));
    }

    public Optional<String> getString(String key) {
        return tags.get(key) instanceof StringTag tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    public Optional<ListTag> getList(String key) {
        return tags.get(key) instanceof ListTag tag ? Optional.of(tag) : Optional.empty();
    }

    public String getStringOr(String key, String defaultValue) {
        return getString(key).orElse(defaultValue);
    }

    public int getIntOr(String key, int defaultValue) {
        Optional<Number> number = number(key);
        return number.isPresent() ? number.get().intValue() : defaultValue;
    }

    public long getLongOr(String key, long defaultValue) {
        Optional<Number> number = number(key);
        return number.isPresent() ? number.get().longValue() : defaultValue;
    }

    public float getFloatOr(String key, float defaultValue) {
        Optional<Number> number = number(key);
        return number.isPresent() ? number.get().floatValue() : defaultValue;
    }

    public double getDoubleOr(String key, double defaultValue) {
        Optional<Number> number = number(key);
        return number.isPresent() ? number.get().doubleValue() : defaultValue;
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        Optional<Number> number = number(key);
        return number.isPresent() ? number.get().intValue() != 0 : defaultValue;
    }

    private Optional<Number> number(String key) {
        Tag tag = tags.get(key);
        return tag == null ? Optional.empty() : NbtOps.INSTANCE.getNumberValue(tag).result();
    }

    /** A deep copy. */
    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "{", "}");
        tags.forEach((key, tag) -> joiner.add(
                (isPlainKey(key) ? key : StringTag.quote(key)) + ":" + tag));
        return joiner.toString();
    }

    private static boolean isPlainKey(String key) {
        if (key.isEmpty()) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '+')) {
                return false;
            }
        }
        return true;
    }
}
