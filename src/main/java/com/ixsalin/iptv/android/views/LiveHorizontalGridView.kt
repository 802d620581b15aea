package com.ixsalin.iptv.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.leanback.widget.HorizontalGridView

/**
 * A leanback horizontal grid that, while [loop] is on, wraps from its last item to its first and back.
 */
class LiveHorizontalGridView(context: Context, attrs: AttributeSet?) : HorizontalGridView(context, attrs) {
    var loop: Boolean = true

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val count = adapter?.itemCount ?: 0
        // Only key-down events wrap, so a held key wraps again on each repeat. An empty or missing
        // adapter (count 0) always falls through to the normal grid handling.
        if (loop && count > 0 && event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && selectedPosition == count - 1) {
                selectedPosition = 0
                // Returning true consumes the key, so the grid's own handling does not also run.
                return true
            }
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && selectedPosition == 0) {
                selectedPosition = count - 1
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
