// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Codecs over tags. Strings are {@link StringTag}s, numbers the tag of their width, booleans
 * {@link ByteTag} 0/1, lists {@link ListTag}, int lists {@link IntArrayTag}, maps
 * {@link CompoundTag}; {@link #empty()} is {@link EndTag#INSTANCE}. Any numeric tag reads as a
 * number; an {@link IntArrayTag} also reads as a list and a list of numbers as an int list.
 */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag tag
                ? DataResult.success(tag.value())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        Number number = switch (input) {
            case ByteTag tag -> tag.value();
            case IntTag tag -> tag.value();
            case LongTag tag -> tag.value();
            case FloatTag tag -> tag.value();
            case DoubleTag tag -> tag.value();
            case null, default -> null;
        };
        return number != null ? DataResult.success(number) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            return DataResult.success(list.stream());
        }
        // Of the array tags only an IntArrayTag reads as a list in this stub, each int as an
        // IntTag; Minecraft's NbtOps streams any collection tag, byte and long arrays included.
        if (input instanceof IntArrayTag array) {
            return DataResult.success(IntStream.of(array.getAsIntArray()).mapToObj(IntTag::valueOf));
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public Tag createIntList(IntStream values) {
        return new IntArrayTag(values.toArray());
    }

    @Override
    public DataResult<IntStream> getIntStream(Tag input) {
        if (input instanceof IntArrayTag array) {
            return DataResult.success(IntStream.of(array.getAsIntArray()));
        }
        return DynamicOps.super.getIntStream(input);
    }

    /** Keys must be {@link StringTag}s. */
    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag compound = new CompoundTag();
        map.forEach((key, value) -> compound.put(keyOf(key), value));
        return compound;
    }

    @Override
    public DataResult<Map<Tag, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        Map<Tag, Tag> map = new LinkedHashMap<>();
        for (String key : compound.keySet()) {
            map.put(StringTag.valueOf(key), compound.get(key));
        }
        return DataResult.success(map);
    }

    @Override
    public DataResult<Tag> get(Tag input, String key) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        Tag value = compound.get(key);
        return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in " + input);
    }

    /**
     * A shallow copy of {@code map} (a compound or {@link #empty()}) with the entry added; an
     * {@link #empty()} value adds nothing.
     */
    @Override
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(key instanceof StringTag name)) {
            return DataResult.error(() -> "Key is not a string: " + key);
        }
        CompoundTag merged = new CompoundTag();
        if (map instanceof CompoundTag compound) {
            for (String existing : compound.keySet()) {
                merged.put(existing, compound.get(existing));
            }
        } else if (map != EndTag.INSTANCE) {
            return DataResult.error(() -> "Not a map: " + map);
        }
        if (value != EndTag.INSTANCE) {
            merged.put(name.value(), value);
        }
        return DataResult.success(merged);
    }

    private static String keyOf(Tag key) {
        if (key instanceof StringTag name) {
            return name.value();
        }
        throw new IllegalArgumentException("Map key is not a string: " + key);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
