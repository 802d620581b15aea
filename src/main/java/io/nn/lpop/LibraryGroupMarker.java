/*
 * Empty marker interface whose use lint restricts to the same library group.
 */
package io.nn.lpop;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LibraryGroupMarker {
}
