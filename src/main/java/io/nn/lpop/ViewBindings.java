package io.nn.lpop;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lookups for the binding classes.
 */
public final class ViewBindings {

    // The first view with this id below the root (not the root itself), or null
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
