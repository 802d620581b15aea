package com.dorvobex.player.playercontrol

import android.app.Activity
import android.provider.Settings

/**
 * The screen's brightness as the player sets it: on its own window only, from 0 to 1.
 */
object MediaLightUtils {

    /**
     * The window's brightness, or the system's while the window sets none.
     */
    fun getActivityBrightness(activity: Activity): Float {
        val brightness = activity.window.attributes.screenBrightness
        // A negative value means the window sets no brightness of its own (the default is -1).
        if (brightness >= 0) return brightness
        // The system value runs 0–255. The fallback 128 gives about 0.5.
        return Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128) / 255f
    }

    fun setAppBrightness(brightness: Float, activity: Activity) {
        val window = activity.window
        // Only this window changes. A negative value hands control back to the system.
        window.attributes = window.attributes.apply { screenBrightness = brightness }
    }
}
