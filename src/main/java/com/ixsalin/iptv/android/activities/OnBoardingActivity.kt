/*
 * Forces the onboarding screen into full-screen immersive mode and keeps it there. onCreate sets
 * translucent and immersive flags and installs a listener that restores them whenever the system
 * bars reappear. It then sets the layout, reads the launch extras and closes the screen when the
 * preferences say the intro is done. onWindowFocusChanged applies the same flags again each time
 * the window regains focus.
 */
package com.ixsalin.iptv.android.activities

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager

import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.utils.UtilMethods

import io.nn.lpop.BaseActivity
import io.nn.lpop.SystemBarsHelper

/**
 * Full-screen immersive onboarding screen that closes itself at once if onboarding was already
 * completed.
 */
class OnBoardingActivity : BaseActivity() {

    private var isStartupDeviceSelect: Boolean = false

    /**
     * Holds the device API level recorded in onCreate, which onWindowFocusChanged compares against
     * KITKAT.
     */
    private var sdkVersion: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        SystemBarsHelper().hideSystemBars(this)
        sdkVersion = Build.VERSION.SDK_INT

        val flags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window.decorView.systemUiVisibility = flags

        // Re-apply the immersive flags whenever the system bars become visible again
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.systemUiVisibility = flags
            }
        }
         setContentView(R.layout.activity_on_boarding)
        UtilMethods.configureDisplay(this)

        readIntentExtras()

        // This check comes after setContentView, so the layout is still inflated before the screen
        // closes.
        if (MyApplication.getInstance().prefManager.isIntroCompleted()) {
            finish()
        }
    }

    @SuppressLint("NewApi")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs only when focus is gained, so each return to this window puts the bars back into
        // hidden immersive mode.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    private fun readIntentExtras() {
        val intent = intent
        isStartupDeviceSelect = intent.getBooleanExtra("startup_device_select", false)
        Log.e("Act", "getIntentdata: $intent")
    }

    /**
     * Left empty, so the back key does not close this screen.
     */
    override fun onBackPressed() {
    }
}
