/*
 * Turns a coroutine continuation into a Runnable by rejecting a null receiver and wrapping it in a
 * new CallbackRunnable.
 */
package io.nn.lpop;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableExtKt {

    @NotNull
    public static final Runnable toRunnable(@NotNull Continuation<? super Unit> block) {
          // The "<this>" name marks the continuation as a Kotlin extension receiver, so a null one
          // fails here before anything is wrapped.
          Intrinsics.checkNotNullParameter(block, "<this>");

          return new CallbackRunnable(block);
    }
}
