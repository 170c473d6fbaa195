// Stand-in for Mojang DataFixerUpper (written for this project from the mod's calls; not the library's code).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of a record codec: how to store it ({@link MapCodec}) and how to get it from the
 * record. {@link #create} turns a group of them plus a constructor into a codec that stores the
 * record as a map:
 *
 * <pre>{@code
 * Codec<Pos> CODEC = RecordCodecBuilder.create(instance -> instance.group(
 *         Codec.INT.fieldOf("X").forGetter(Pos::x),
 *         Codec.INT.optionalFieldOf("Y", 0).forGetter(Pos::y)
 * ).apply(instance, Pos::new));
 * }</pre>
 *
 * Decoding fails if any field fails (all field errors are reported together); an exception from
 * the constructor also becomes an error result.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    /** The field stored by {@code codec}, read from a record with {@code getter}. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    /** Builds a record codec; {@code builder} groups the fields and applies the constructor. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private <T> DataResult<T> encodeField(O record, DynamicOps<T> ops, T map) {
        return codec.encode(getter.apply(record), ops, map);
    }

    private <T> DataResult<F> decodeField(DynamicOps<T> ops, T map) {
        return codec.decode(ops, map);
    }

    private static <O> Codec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        MapCodec<O> mapCodec = new MapCodec<>() {
            @Override
            public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T map) {
                T current = map;
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<T> next = field.encodeField(input, ops, current);
                    // A failing field ends encoding here, so later fields are never written; the
                    // library's record encoder adds every field to a record builder and collects
                    // all of their errors.
                    if (!next.isSuccess()) {
                        return next;
                    }
                    current = next.getOrThrow();
                }
                return DataResult.success(current);
            }

            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, T map) {
                Object[] values = new Object[fields.size()];
                List<String> errors = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> value = fields.get(i).decodeField(ops, map);
                    if (value.isSuccess()) {
                        values[i] = value.getOrThrow();
                    } else {
                        errors.add(value.error().orElse(""));
                    }
                }
                if (!errors.isEmpty()) {
                    return DataResult.error(() -> String.join("; ", errors));
                }
                try {
                    return DataResult.success(constructor.apply(values));
                } catch (RuntimeException e) {
                    return DataResult.error(() -> "Cannot build record: " + e);
                }
            }

            @Override
            public String toString() {
                List<String> names = new ArrayList<>();
                for (RecordCodecBuilder<O, ?> field : fields) {
                    names.add(field.codec.toString());
                }
                return "Record" + names;
            }
        };
        return mapCodec.codec();
    }

    /** A function of 3 arguments. */
    @FunctionalInterface
    public interface Function3<F1, F2, F3, R> {
        /**
         * These function types are nested in this class here; the library keeps Function3 and its
         * larger siblings in com.mojang.datafixers.util.
         */
        R apply(F1 f1, F2 f2, F3 f3);
    }

    /** A function of 4 arguments. */
    @FunctionalInterface
    public interface Function4<F1, F2, F3, F4, R> {
        R apply(F1 f1, F2 f2, F3 f3, F4 f4);
    }

    /** A function of 5 arguments. */
    @FunctionalInterface
    public interface Function5<F1, F2, F3, F4, F5, R> {
        R apply(F1 f1, F2 f2, F3 f3, F4 f4, F5 f5);
    }

    /** A function of 6 arguments. */
    @FunctionalInterface
    public interface Function6<F1, F2, F3, F4, F5, F6, R> {
        R apply(F1 f1, F2 f2, F3 f3, F4 f4, F5 f5, F6 f6);
    }

    /** A function of 7 arguments. */
    @FunctionalInterface
    public interface Function7<F1, F2, F3, F4, F5, F6, F7, R> {
        R apply(F1 f1, F2 f2, F3 f3, F4 f4, F5 f5, F6 f6, F7 f7);
    }

    /** A function of 8 arguments. */
    @FunctionalInterface
    public interface Function8<F1, F2, F3, F4, F5, F6, F7, F8, R> {
        R apply(F1 f1, F2 f2, F3 f3, F4 f4, F5 f5, F6 f6, F7 f7, F8 f8);
    }

    /** Passed to the {@link #create} builder; groups the fields of a record. */
    public static final class Instance<O> {
        private Instance() {
        }

        public <F1> Product1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new Product1<>(List.of(f1));
        }

        public <F1, F2> Product2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new Product2<>(List.of(f1, f2));
        }

        public <F1, F2, F3> Product3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            return new Product3<>(List.of(f1, f2, f3));
        }

        public <F1, F2, F3, F4> Product4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new Product4<>(List.of(f1, f2, f3, f4));
        }

        public <F1, F2, F3, F4, F5> Product5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new Product5<>(List.of(f1, f2, f3, f4, f5));
        }

        public <F1, F2, F3, F4, F5, F6> Product6<O, F1, F2, F3, F4, F5, F6> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
            return new Product6<>(List.of(f1, f2, f3, f4, f5, f6));
        }

        public <F1, F2, F3, F4, F5, F6, F7> Product7<O, F1, F2, F3, F4, F5, F6, F7> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7) {
            return new Product7<>(List.of(f1, f2, f3, f4, f5, f6, f7));
        }

        public <F1, F2, F3, F4, F5, F6, F7, F8> Product8<O, F1, F2, F3, F4, F5, F6, F7, F8> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8) {
            return new Product8<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8));
        }
    }

    /** 1 grouped field, waiting for the constructor. */
    public static final class Product1<O, F1> {
        /**
         * The library returns Products.P1 to P16 from com.mojang.datafixers rather than classes
         * nested in this one.
         */
        private final List<RecordCodecBuilder<O, ?>> fields;

        private Product1(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /**
         * The instance argument is ignored here, and the constructor is called directly on the
         * decoded values; the library's apply runs the constructor through that instance's
         * applicative.
         */
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function<F1, O> function) {
            return build(fields, v -> function.apply((F1) v[0]));
        }
    }

    /** 2 grouped fields, waiting for the constructor. */
    public static final class Product2<O, F1, F2> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private Product2(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> function) {
            return build(fields, v -> function.apply((F1) v[0], (F2) v[1]));
        }
    }

    /** 3 grouped fields, waiting for the constructor. */
    public static final class Product3<O, F1, F2, F3> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private Product3(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> function) {
            return build(fields, v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2]));
        }
    }

    /** 4 grouped fields, waiting for the constructor. */
    public static final class Product4<O, F1, F2, F3, F4> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private Product4(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> function) {
            return build(fields, v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]));
        }
    }

    /** 5 grouped fields, waiting for the constructor. */
    public static final class Product5<O, F1, F2, F3, F4, F5> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private Product5(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> function) {
            return build(fields, v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4]));
        }
    }

    /** 6 grouped fields, waiting for the constructor. */
    public static final class Product6<O, F1, F2, F3, F4, F5, F6> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private Product6(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function6<F1, F2, F3, F4, F5, F6, O> function) {
            return build(fields, v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5]));
        }
    }

    /** 7 grouped fields, waiting for the constructor. */
    public static final class Product7<O, F1, F2, F3, F4, F5, F6, F7> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private Product7(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function7<F1, F2, F3, F4, F5, F6, F7, O> function) {
            return build(fields, v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5], (F7) v[6]));
        }
    }

    /** 8 grouped fields, waiting for the constructor. */
    public static final class Product8<O, F1, F2, F3, F4, F5, F6, F7, F8> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private Product8(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function8<F1, F2, F3, F4, F5, F6, F7, F8, O> function) {
            return build(fields, v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5], (F7) v[6], (F8) v[7]));
        }
    }
}
