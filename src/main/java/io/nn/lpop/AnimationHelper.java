/*
 * Each call animates one axis to the given scale over 150 ms, so callers pair scaleX and scaleY
 * for an even zoom.
 */
package io.nn.lpop;

import android.view.View;

/**
 * The cards' focus zoom.
 */
public final class AnimationHelper {

    public static void scaleX(View view, float scale) {
        view.animate().scaleX(scale).setDuration(150).start();
    }

    public static void scaleY(View view, float scale) {
        view.animate().scaleY(scale).setDuration(150).start();
    }
}
