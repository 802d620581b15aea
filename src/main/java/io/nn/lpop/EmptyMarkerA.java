/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package io.nn.lpop;

public final class EmptyMarkerA {
}
