/*
 * Empty marker interface whose use lint restricts to the same library.
 */
package io.nn.lpop;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryMarker {
}
