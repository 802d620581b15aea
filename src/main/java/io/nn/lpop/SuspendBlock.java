/*
 * Wraps a three-argument function that takes a DeepRecursiveScope, an input of type T and a
 * Continuation for an R. It exposes that function unchanged through a public field and a getter.
 */
package io.nn.lpop;

import org.jetbrains.annotations.NotNull;
import kotlin.DeepRecursiveScope;
import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a block that receives a scope, an input value and a continuation for the result.
 */
@SinceKotlin(
   version = "1.7"
)
@WasExperimental(
   markerClass = {ExperimentalStdlibApi.class}
)
public final class SuspendBlock<T, R> {
   @NotNull
   public final Function3<DeepRecursiveScope<T, R>, T, Continuation<? super R>, Object> block;

   public SuspendBlock(@NotNull Function3<? super DeepRecursiveScope<T, R>, ? super T, ? super Continuation<? super R>, ? extends Object> block) {
      // A null block fails here, at construction, rather than later when it is invoked.
      Intrinsics.checkNotNullParameter(block, "block");
      // The unchecked cast only narrows the wildcard types so the field can be typed exactly; the
      // field refers to the same function object, not a copy.
      this.block = (Function3<DeepRecursiveScope<T, R>, T, Continuation<? super R>, Object>)block;
   }

   @NotNull
   public final Function3<DeepRecursiveScope<T, R>, T, Continuation<? super R>, Object> getBlock() {
      return this.block;
   }
}
