package io.nn.lpop;

/**
 * Marks a type as scoped to a single library.
 */
@LibraryScope(LibraryScope.LibraryKind.LIBRARY)
public interface LibraryMarker {
}
