/*
 * Placeholder type: its only constructor and every method throw RuntimeException("Stub!"), so code
 * can compile against it but cannot run it. Because construction itself fails, none of the getters
 * or setters can be reached at run time.
 */
package io.nn.lpop;

/**
 * Deprecated stub; every constructor and method throws a {@link RuntimeException}.
 */
@Deprecated
public class LegacyStub {
  @Deprecated
  public LegacyStub() {
    // A subclass fails here too, because any subclass constructor must chain to this one.
    throw new RuntimeException("Stub!");
  }

  @Deprecated
  @Override
  public String toString() {
    throw new RuntimeException("Stub!");
  }

  @Deprecated
  public Primary getPrimary() {
    throw new RuntimeException("Stub!");
  }

  @Deprecated
  public void setPrimary(Primary primary) {
    throw new RuntimeException("Stub!");
  }

  @Deprecated
  public void setSecondary(Secondary secondary) {
    throw new RuntimeException("Stub!");
  }

  @Deprecated
  public void reset() {
    throw new RuntimeException("Stub!");
  }

  @Deprecated
  public Counter getCount() {
    throw new RuntimeException("Stub!");
  }

  @Deprecated
  public boolean isEnabled() {
    throw new RuntimeException("Stub!");
  }

  @Deprecated
  public Secondary getSecondary() {
    throw new RuntimeException("Stub!");
  }

  @Deprecated
  public void setCount(Counter count) {
    throw new RuntimeException("Stub!");
  }
}
