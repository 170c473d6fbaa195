// Stand-in for Mojang DataFixerUpper (written for this project from the mod's calls; not the library's code).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Function;

/**
 * Encodes a value as some entries of a map (one field, or all fields of a record) rather than as
 * a whole value of its own.
 */
public abstract class MapCodec<A> {

    /**
     * Adds the entries for {@code input} to {@code map} (a map value, or {@code ops.empty()}),
     * returning the new map; {@code map} itself is not changed.
     */
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map);

    /** Reads the value from the entries of {@code map}. */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    /** A whole-value codec: the value is stored as a map holding just these entries. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return self.encode(input, ops, ops.emptyMap());
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                if (!ops.getMap(input).isSuccess()) {
                    return DataResult.error(() -> "Not a map: " + input);
                }
                return self.decode(ops, input);
            }

            @Override
            public String toString() {
                return self.toString();
            }
        };
    }

    /** This field, read from an {@code O} with {@code getter}, as one part of a record codec. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** Same entries, converted value type (no exception handling: internal use only). */
    <S> MapCodec<S> xmapValue(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T map) {
                return self.encode(from.apply(input), ops, map);
            }

            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, T map) {
                return self.decode(ops, map).map(to);
            }

            @Override
            public String toString() {
                return self.toString();
            }
        };
    }

    /** A required field. */
    static final class FieldCodec<A> extends MapCodec<A> {
        private final String name;
        private final Codec<A> codec;

        FieldCodec(String name, Codec<A> codec) {
            this.name = name;
            this.codec = codec;
        }

        @Override
        public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
            if (input == null) {
                return DataResult.error(() -> "Field " + name + ": no value to encode");
            }
            DataResult<T> value = codec.encodeStart(ops, input);
            if (!value.isSuccess()) {
                return DataResult.error(() -> "Field " + name + ": " + value.error().orElse(""));
            }
            return ops.mergeToMap(map, name, value.getOrThrow());
        }

        @Override
        public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
            DataResult<T> raw = ops.get(map, name);
            if (!raw.isSuccess()) {
                return DataResult.error(() -> "Missing field " + name + ": " + raw.error().orElse(""));
            }
            DataResult<A> value = codec.parse(ops, raw.getOrThrow());
            if (!value.isSuccess()) {
                return DataResult.error(() -> "Field " + name + ": " + value.error().orElse(""));
            }
            return value;
        }

        @Override
        public String toString() {
            return "Field[" + name + ": " + codec + "]";
        }
    }

    /** An optional field: absent or broken reads as empty; empty (or null) is not written. */
    static final class OptionalFieldCodec<A> extends MapCodec<Optional<A>> {
        private final String name;
        private final Codec<A> codec;

        OptionalFieldCodec(String name, Codec<A> codec) {
            this.name = name;
            this.codec = codec;
        }

        @Override
        public <T> DataResult<T> encode(Optional<A> input, DynamicOps<T> ops, T map) {
            if (input == null || input.isEmpty()) {
                return DataResult.success(map);
            }
            DataResult<T> value = codec.encodeStart(ops, input.get());
            if (!value.isSuccess()) {
                return DataResult.error(() -> "Field " + name + ": " + value.error().orElse(""));
            }
            return ops.mergeToMap(map, name, value.getOrThrow());
        }

        @Override
        public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, T map) {
            Optional<T> raw = ops.get(map, name).result();
            if (raw.isEmpty()) {
                return DataResult.success(Optional.empty());
            }
            return DataResult.success(codec.parse(ops, raw.get()).result());
        }

        @Override
        public String toString() {
            return "OptionalField[" + name + ": " + codec + "]";
        }
    }
}
