/*
 * Final class with no members, so it holds no state and defines no behaviour.
 */
package io.nn.lpop;

public final class UiHelpers {
}
