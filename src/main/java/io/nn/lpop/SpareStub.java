/*
 * Declares an empty final class with no declared members.
 */
package io.nn.lpop;

public final class SpareStub {
}
