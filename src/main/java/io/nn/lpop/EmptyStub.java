/*
 * Declares a final class with no members beyond those of Object.
 */
package io.nn.lpop;

public final class EmptyStub {
}
