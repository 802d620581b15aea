package io.nn.lpop;

/**
 * Result state holder whose error, cancel, loading and success flags are supplied by subclasses.
 */
public abstract class Outcome<T> extends ValueSource<T> implements ValueProcessor<T, T>, ValueConsumer<T> {
    @MaybeNull
    public abstract Throwable getError();

    public abstract boolean isCancelled();

    public abstract boolean isLoading();

    public abstract boolean isSuccess();

    @Experimental
    @NeverNull
    public final Outcome<T> wrap() {
        // Already wrapped outcomes come back as is, so repeated wrap calls never nest wrappers.
        if (this instanceof WrappedOutcome) {
            return this;
        }
        return new WrappedOutcome<>(this);
    }
}
