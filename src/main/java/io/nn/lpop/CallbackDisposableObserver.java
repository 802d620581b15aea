/*
 * Completable observer that runs a completion action or an error handler, and holds its upstream
 * `Disposable` in itself, since it is an `AtomicReference`. `onSubscribe` stores the upstream
 * once; `dispose` and `isDisposed` work through the `DISPOSED` marker. Each terminal callback runs
 * its handler, sends any non-fatal exception thrown by it to `RxJavaPlugins.onError`, and then
 * marks the observer disposed. Built with only an action, it acts as its own error consumer, and
 * `hasCustomOnError` then returns false.
 */
package io.nn.lpop;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.observers.LambdaConsumerIntrospection;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CallbackDisposableObserver extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable, Consumer<Throwable>, LambdaConsumerIntrospection {

    private static final long serialVersionUID = -4361286194466301354L;

    public final Consumer<? super Throwable> onError;
    public final Action onComplete;

    public CallbackDisposableObserver(Action onComplete) {
        // Pointing `onError` at `this` routes errors to `accept` below; `hasCustomOnError` detects
        // this case by identity.
        this.onError = this;
        this.onComplete = onComplete;
    }

    @Override
    public void onComplete() {
        try {
            onComplete.run();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }

        // After a terminal event the upstream is done, so the reference is swapped for the marker
        // rather than disposing the stored upstream.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            onError.accept(throwable);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }

        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // `setOnce` keeps the first upstream, so a repeated subscription cannot replace it.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // True after `dispose` or after either terminal callback has run.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public boolean hasCustomOnError() {
        return onError != this;
    }

    // Used as the error handler when none was supplied
    @Override public void accept(Throwable throwable) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException(throwable));
    }

    public CallbackDisposableObserver(Consumer<? super Throwable> onError, Action onComplete) {
        this.onError = onError;
        this.onComplete = onComplete;
    }
}
