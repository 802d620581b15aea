package com.ixsalin.iptv.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.leanback.widget.VerticalGridView

/**
 * A leanback vertical grid that, while [loop] is on, wraps from its last row to its first and back.
 */
class LiveVerticalGridView(context: Context, attrs: AttributeSet?) : VerticalGridView(context, attrs) {
    var loop: Boolean = true

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val count = adapter?.itemCount ?: 0
        // Only key-down events wrap, so a held key wraps again on each repeat. With no items
        // (count 0), keys go to the normal grid handling.
        if (loop && count > 0 && event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && selectedPosition == count - 1) {
                selectedPosition = 0
                // Returning true consumes the key, so the grid's own handling does not also run.
                return true
            }
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedPosition == 0) {
                selectedPosition = count - 1
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
