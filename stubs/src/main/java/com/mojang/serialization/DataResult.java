// Stand-in for Mojang DataFixerUpper (written for this project from the mod's calls; not the library's code).
package com.mojang.serialization;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The outcome of an encode or decode: either a value or an error message (built lazily).
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    /** A successful result holding {@code value}. */
    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /** A failed result; the message is only built when asked for. */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, Objects.requireNonNull(message, "message"));
    }

    public boolean isSuccess() {
        return message == null;
    }

    /** The value, or empty on error (or when the success value is null). */
    public Optional<R> result() {
        return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
    }

    /** The error message, or empty on success. */
    public Optional<String> error() {
        return isSuccess() ? Optional.empty() : Optional.of(String.valueOf(message.get()));
    }

    /** The value; throws {@link IllegalStateException} carrying the message on error. */
    public R getOrThrow() {
        if (!isSuccess()) {
            throw new IllegalStateException(String.valueOf(message.get()));
        }
        return value;
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return isSuccess() ? success(function.apply(value)) : error(message);
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        if (!isSuccess()) {
            return error(message);
        }
        return function.apply(value);
    }

    @Override
    public String toString() {
        return isSuccess() ? "DataResult.success[" + value + "]" : "DataResult.error[" + message.get() + "]";
    }
}
