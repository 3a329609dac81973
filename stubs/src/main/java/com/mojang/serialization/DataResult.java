// Stand-in for Mojang's library's DataResult, written from this project's calls (not the maker's code).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

// Either a value (success) or an error message.
public class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) { this.value = value; this.message = message; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * An error here never holds a value; Mojang's DataResult can also carry a partial result
     * alongside the error message.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public boolean isSuccess() { return message == null; }
    public boolean isError() { return message != null; }
    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(message)) : Optional.empty(); }
    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (isError()) throw exception.apply(message.get());
        return value;
    }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return isError() ? err() : success(f.apply(value)); }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return isError() ? err() : f.apply(value); }

    // Re-types an error result (carries no value).
    @SuppressWarnings("unchecked")
    <T> DataResult<T> err() { return (DataResult<T>) this; }

    @Override public String toString() { return isError() ? "DataResult.Error[" + message.get() + "]" : "DataResult.Success[" + value + "]"; }

    public record Error<R>(Supplier<String> messageSupplier) {
        public String message() { return messageSupplier.get(); }
    }
}
