package io.nn.lpop;

/**
 * Holds a block that receives a scope, an input value and a continuation for the result.
 */
@SinceKotlin(
   version = "1.7"
)
@WasExperimental(
   markerClass = {ExperimentalMarker.class}
)
public final class SuspendBlock<T, R> {
   @NotNull
   public final BlockFunction<PipelineScope<T, R>, T, Continuation<? super R>, Object> block;

   public SuspendBlock(@NotNull BlockFunction<? super PipelineScope<T, R>, ? super T, ? super Continuation<? super R>, ? extends Object> block) {
      Checks.checkNotNullParameter(block, "block");
      // The unchecked cast drops the wildcards so the block can be called with the exact scope,
      // input and continuation types. Nothing checks these types at runtime.
      this.block = (BlockFunction<PipelineScope<T, R>, T, Continuation<? super R>, Object>)block;
   }

   // Returns the same reference held in the public field.
   @NotNull
   public final BlockFunction<PipelineScope<T, R>, T, Continuation<? super R>, Object> getBlock() {
      return this.block;
   }
}
