/*
 * Marker interface with no members of its own, extending BaseMarker.
 */
package io.nn.lpop;

public interface BaseMarkerSub extends BaseMarker {
}
