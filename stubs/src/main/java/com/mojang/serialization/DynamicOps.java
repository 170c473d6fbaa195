// Stand-in for Mojang DataFixerUpper (written for this project from the mod's calls; not the library's code).
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * How to build and take apart values of one serialized form {@code T} (tags, JSON, ...).
 * Codecs only talk to a format through these methods.
 */
public interface DynamicOps<T> {

    /** The "nothing" value of the format. */
    T empty();

    T createString(String value);

    T createInt(int value);

    T createLong(long value);

    T createFloat(float value);

    T createDouble(double value);

    T createBoolean(boolean value);

    DataResult<String> getStringValue(T input);

    /** Any numeric value, whatever width it was stored with. */
    DataResult<Number> getNumberValue(T input);

    /** Booleans read as numbers: non-zero is true. */
    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.intValue() != 0);
    }

    T createList(Stream<T> values);

    DataResult<Stream<T>> getStream(T input);

    /** A list of ints; formats with a packed int array override this. */
    default T createIntList(IntStream values) {
        return createList(values.mapToObj(this::createInt));
    }

    default DataResult<IntStream> getIntStream(T input) {
        return getStream(input).flatMap(stream -> {
            Object[] elements = stream.toArray();
            int[] ints = new int[elements.length];
            for (int i = 0; i < elements.length; i++) {
                @SuppressWarnings("unchecked")
                DataResult<Number> number = getNumberValue((T) elements[i]);
                if (!number.isSuccess()) {
                    int index = i;
                    return DataResult.error(() -> "Element " + index + " is not a number: " + elements[index]);
                }
                ints[i] = number.getOrThrow().intValue();
            }
            return DataResult.success(IntStream.of(ints));
        });
    }

    /** A map; keys are normally values made by {@link #createString}. */
    T createMap(Map<T, T> map);

    default T emptyMap() {
        return createMap(Map.of());
    }

    /** The entries of a map value, in order; an error if {@code input} is not a map. */
    DataResult<Map<T, T>> getMap(T input);

    /** One entry of a map; an error if {@code input} is not a map or has no such key. */
    default DataResult<T> get(T input, String key) {
        return getMap(input).flatMap(map -> {
            T value = map.get(createString(key));
            return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in " + input);
        });
    }

    /**
     * A new map holding the entries of {@code map} plus {@code key -> value}. {@code map} may be
     * {@link #empty()}, which counts as an empty map. The input map is not changed.
     */
    default DataResult<T> mergeToMap(T map, T key, T value) {
        if (map.equals(empty())) {
            Map<T, T> single = new LinkedHashMap<>();
            single.put(key, value);
            return DataResult.success(createMap(single));
        }
        return getMap(map).map(entries -> {
            Map<T, T> merged = new LinkedHashMap<>(entries);
            merged.put(key, value);
            return createMap(merged);
        });
    }

    default DataResult<T> mergeToMap(T map, String key, T value) {
        return mergeToMap(map, createString(key), value);
    }
}
