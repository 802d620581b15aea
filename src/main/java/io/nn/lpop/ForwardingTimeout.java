/*
 * Wraps a Timeout and passes each overridden query and setting call straight to a replaceable
 * delegate, so code holding this wrapper follows whichever Timeout is currently installed. The
 * delegate is null-checked on construction and on each swap through the setters, and a swap copies
 * no deadline or timeout from the old delegate.
 */
package io.nn.lpop;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.JvmName;
import kotlin.jvm.internal.Intrinsics;

public class ForwardingTimeout extends Timeout {
   @NotNull
   public Timeout delegate;

   public ForwardingTimeout(@NotNull Timeout delegate) {
      super();
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.delegate = delegate;
   }

   @JvmName(
      name = "delegate"
   )
   @NotNull
   public final Timeout getDelegate() {
      return this.delegate;
   }

   @Override
   @NotNull
   public Timeout timeout() {
      return this.delegate.timeout();
   }

   @Override
   public boolean hasDeadline() {
      return this.delegate.hasDeadline();
   }

   @Override
   public long deadlineNanos() {
      return this.delegate.deadlineNanos();
   }

   public final void setDelegate(@NotNull Timeout delegate) {
      Intrinsics.checkNotNullParameter(delegate, "<set-?>");
      this.delegate = delegate;
   }

   @NotNull
   public final ForwardingTimeout withDelegate(@NotNull Timeout delegate) {
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.delegate = delegate;
      return this;
   }

   @Override
   @NotNull
   public Timeout deadline(long duration) {
      return this.delegate.deadline(duration);
   }

   @Override
   @NotNull
   public Timeout clearDeadline() {
      return this.delegate.clearDeadline();
   }

   @Override
   public long timeoutNanos() {
      return this.delegate.timeoutNanos();
   }

   @Override
   public void throwIfReached() throws IOException {
      this.delegate.throwIfReached();
   }

   @Override
   @NotNull
   public Timeout timeout(long timeout, @NotNull TimeUnit unit) {
      Intrinsics.checkNotNullParameter(unit, "unit");
      return this.delegate.timeout(timeout, unit);
   }
}
