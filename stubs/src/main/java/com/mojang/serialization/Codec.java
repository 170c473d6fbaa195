// Stand-in for Mojang DataFixerUpper (written for this project from the mod's calls; not the library's code).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Turns values of {@code A} into any serialized form ({@link DynamicOps}) and back.
 */
public interface Codec<A> {
    Codec<String> STRING = PrimitiveCodecs.STRING;
    Codec<Integer> INT = PrimitiveCodecs.INT;
    Codec<Long> LONG = PrimitiveCodecs.LONG;

    /** Encodes {@code input} into a fresh value of the ops' format. */
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    /** Decodes {@code input} from the ops' format. */
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /**
     * A codec for {@code S} stored the way this codec stores {@code A}. An exception thrown by
     * either function becomes an error result.
     */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                A converted;
                try {
                    converted = from.apply(input);
                } catch (RuntimeException e) {
                    return DataResult.error(() -> "Cannot convert " + input + ": " + e);
                }
                return self.encodeStart(ops, converted);
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(value -> {
                    try {
                        return DataResult.success(to.apply(value));
                    } catch (RuntimeException e) {
                        return DataResult.error(() -> "Cannot convert " + value + ": " + e);
                    }
                });
            }
        };
    }

    /** A codec for a list whose elements use this codec; decoded lists are unmodifiable. */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> encoded = new ArrayList<>(input.size());
                for (int i = 0; i < input.size(); i++) {
                    DataResult<T> element = self.encodeStart(ops, input.get(i));
                    if (!element.isSuccess()) {
                        int index = i;
                        return DataResult.error(() -> "Element " + index + ": " + element.error().orElse(""));
                    }
                    encoded.add(element.getOrThrow());
                }
                return DataResult.success(ops.createList(encoded.stream()));
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> decodeAll(ops, stream));
            }

            private <T> DataResult<List<A>> decodeAll(DynamicOps<T> ops, Stream<T> stream) {
                List<T> elements = stream.toList();
                List<A> decoded = new ArrayList<>(elements.size());
                for (int i = 0; i < elements.size(); i++) {
                    DataResult<A> element = self.parse(ops, elements.get(i));
                    if (!element.isSuccess()) {
                        int index = i;
                        return DataResult.error(() -> "Element " + index + ": " + element.error().orElse(""));
                    }
                    decoded.add(element.getOrThrow());
                }
                return DataResult.success(Collections.unmodifiableList(decoded));
            }
        };
    }

    /** A required map field named {@code name}. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec.FieldCodec<>(name, this);
    }

    /**
     * An optional map field: when missing or undecodable it reads as {@code defaultValue}, and a
     * value equal to {@code defaultValue} is not written.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmapValue(
                value -> value.orElse(defaultValue),
                value -> value == null || value.equals(defaultValue) ? Optional.empty() : Optional.of(value));
    }

    /** An optional map field: missing or undecodable reads as empty, empty is not written. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec.OptionalFieldCodec<>(name, this);
    }
}
