package io.nn.lpop;

/** Exposes version numbers. */
public interface Versioned extends Component {
  /**
   * These are two independent ints; nothing here requires the minimum to be no greater than the
   * version.
   */
  int getMinVersion();

  int getVersion();
}
