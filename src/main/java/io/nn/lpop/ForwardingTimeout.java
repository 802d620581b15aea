package io.nn.lpop;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Forwards every timeout operation to a replaceable delegate, so the target can be swapped while
 * callers keep this one instance.
 */
public class ForwardingTimeout extends Timeout {
   @NotNull2
   public Timeout delegate;

   public ForwardingTimeout(@NotNull2 Timeout delegate) {
      super();
      NullChecks.checkNotNullParameter(delegate, "delegate");
      this.delegate = delegate;
   }

   @JvmName2(
      name = "delegate"
   )
   @NotNull2
   public final Timeout getDelegate() {
      return this.delegate;
   }

   @Override
   @NotNull2
   public Timeout timeout() {
      // Returns the delegate's own result, not this wrapper, so chained calls act on the delegate
      // directly.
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

   public final void setDelegate(@NotNull2 Timeout delegate) {
      // The "<set-?>" label only names the parameter in the null-check failure message.
      NullChecks.checkNotNullParameter(delegate, "<set-?>");
      this.delegate = delegate;
   }

   @NotNull2
   public final ForwardingTimeout withDelegate(@NotNull2 Timeout delegate) {
      NullChecks.checkNotNullParameter(delegate, "delegate");
      // Mutates this instance rather than copying it; every holder of this wrapper sees the new
      // delegate.
      this.delegate = delegate;
      return this;
   }

   @Override
   @NotNull2
   public Timeout deadline(long duration) {
      return this.delegate.deadline(duration);
   }

   @Override
   @NotNull2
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
   @NotNull2
   public Timeout timeout(long timeout, @NotNull2 TimeUnit unit) {
      // Unit is checked here so a null fails before reaching the delegate.
      NullChecks.checkNotNullParameter(unit, "unit");
      return this.delegate.timeout(timeout, unit);
   }
}
