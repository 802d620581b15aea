package io.nn.lpop;

import android.view.View;

/**
 * A layout's typed view references, rooted at one view.
 */
public interface ViewBinding {
    View getRoot();
}
