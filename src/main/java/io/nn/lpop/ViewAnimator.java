package io.nn.lpop;

import androidx.fragment.app.FragmentManager;

/**
 * Animations of the dashboard's fragments, registered on their fragment manager.
 */
public class ViewAnimator extends FragmentManager.FragmentLifecycleCallbacks {

    public static ViewAnimator create() {
        return new ViewAnimator();
    }
}
