/*
 * Declares a value source that also processes and consumes values of its own type, and reports
 * error, cancelled, loading and success states. wrap returns this when it is already a
 * WrappedOutcome, otherwise it returns a new one around it.
 */
package io.nn.lpop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.rxjava3.annotations.CheckReturnValue;

public abstract class Outcome<T> extends ValueSource<T> implements ValueProcessor<T, T>, ValueConsumer<T> {
    @Nullable
    public abstract Throwable getError();

    public abstract boolean isCancelled();

    public abstract boolean isLoading();

    public abstract boolean isSuccess();

    @CheckReturnValue
    @NonNull
    public final Outcome<T> wrap() {
        if (this instanceof WrappedOutcome) {
            return this;
        }
        return new WrappedOutcome<>(this);
    }
}
