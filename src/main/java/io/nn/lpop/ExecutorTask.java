/*
 * Runs a Runnable over and over on an ExecutorService, as an RxJava Disposable that can stop the
 * cycle. After each successful run, call resubmits this same object, and the future of that
 * resubmission goes into otherFuture; mainFuture holds whatever future the caller passes to
 * setMainFuture. dispose swaps both slots to the shared DISPOSED sentinel and cancels what they
 * held. Once a slot holds DISPOSED, any future later handed to that slot's setter is cancelled at
 * once instead of stored. runThread is set while call runs, so a cancel issued from inside the
 * task does not interrupt its own thread.
 */
package io.nn.lpop;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ExecutorTask implements Callable<Void>, Disposable {

  /**
   * Sentinel compared by identity only; it is never submitted or run, and marks a slot as
   * permanently disposed.
   */
  public static final FutureTask<Void> DISPOSED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
  public final Runnable task;
  public final ExecutorService executor;
  public final AtomicReference<Future<?>> mainFuture;
  public final AtomicReference<Future<?>> otherFuture;
  public Thread runThread;

  public ExecutorTask(Runnable task, ExecutorService executor) {
    this.task = task;
    this.mainFuture = new AtomicReference<>();
    this.otherFuture = new AtomicReference<>();
    this.executor = executor;
  }

  @Override
public void dispose() {
        Future<?> f = mainFuture.getAndSet(DISPOSED);
        if (f != null && f != DISPOSED) {
            // Interrupt only when disposing from another thread; when the task disposes itself
            // from inside run, runThread equals the current thread and the future is cancelled
            // without interrupting.
            f.cancel(runThread != Thread.currentThread());
        }

        f = otherFuture.getAndSet(DISPOSED);
        if (f != null && f != DISPOSED) {
            f.cancel(runThread != Thread.currentThread());
        }
    }

  @Override
  public Void call() throws Exception {
    runThread = Thread.currentThread();

    try {
      task.run();

      // Resubmits only after a successful run. A throw ends the loop and goes to
      // RxJavaPlugins.onError.
      setOtherFuture(executor.submit(this));

      runThread = null;
    } catch (Throwable ex) {
      runThread = null;
      RxJavaPlugins.onError(ex);
    }

    return null;
  }

  public void setOtherFuture(Future<?> f) {
    // Compare-and-set loop: if another thread changes the slot between get and compareAndSet, the
    // loop rereads it and retries, so a concurrent dispose is never overwritten by a new future.
    for (; ; ) {
      Future<?> o = otherFuture.get();
      if (o == DISPOSED) {
        f.cancel(runThread != Thread.currentThread());
        break;
      }
      if (otherFuture.compareAndSet(o, f)) {
        break;
      }
    }
  }

  public void setMainFuture(Future<?> f) {
    for (; ; ) {
      Future<?> o = mainFuture.get();
      if (o == DISPOSED) {
        f.cancel(runThread != Thread.currentThread());
        break;
      }
      if (mainFuture.compareAndSet(o, f)) {
        break;
      }
    }
  }

  @Override
  public boolean isDisposed() {
        // Only mainFuture is checked; dispose always sets both slots, so after dispose this
        // returns true.
        return mainFuture.get() == DISPOSED;
    }
}
