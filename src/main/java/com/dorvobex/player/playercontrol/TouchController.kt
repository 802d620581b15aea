package com.dorvobex.player.playercontrol

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Turns touches on the player's view into its gestures: a tap, a double tap, and a vertical swipe
 * that sets the brightness on the view's left half and the volume on its right half. A swipe up
 * the view's whole height moves the value across its whole range, from where it stood when the
 * swipe began; the value stays within the range.
 */
class TouchController(private val callback: IVideoTouchCallback, private val view: View) {
    private var adjusting: AdjustInfo? = null
    private var volume = false

    private val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Each touch starts a new swipe, which picks its value on its first vertical move.
            adjusting = null
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            callback.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            callback.onDoubleTap()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Without the down event there is no start point.
            val start = e1 ?: return false
            if (adjusting == null) {
                // A sideways move is no swipe of these
                if (abs(e2.y - start.y) <= abs(e2.x - start.x)) return false
                // The side is chosen once, from where the swipe began.
                volume = start.x > view.width / 2f
                adjusting = if (volume) callback.getVolumeInfo() else callback.getBrightnessInfo()
            }
            val info = adjusting!!
            // Measured from the swipe's start, not step by step. On a 1000 px view with range
            // 0–15, a 500 px move up from 5 gives 5 + 7.5 = 12.5.
            val value = (info.current + (start.y - e2.y) / view.height * (info.max - info.min))
                .coerceIn(info.min, info.max)
            if (volume) callback.changeSystemVolumeImpl(value) else callback.changeBrightnessImpl(value)
            return true
        }
    })

    init {
        view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }
}
