package io.nn.lpop;

import android.view.View;

/**
 * Fade animations of the cards.
 */
public final class FadeAnimations {

    /**
     * Called with the view that should fade in.
     */
    public interface FadeListener {
        void fadeIn(View view);
    }
}
