package io.nn.lpop;

/**
 * Marks a type as scoped to a library group.
 */
@LibraryScope(LibraryScope.LibraryKind.LIBRARY_GROUP)
public interface LibraryGroupMarker {
}
