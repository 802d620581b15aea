/*
 * Hosts one player view: onCreate inflates the layout, finds the PurpleVideoView and starts a
 * fixed remote video. The pause, resume, stop and destroy callbacks then pass each lifecycle
 * change on to that view.
 */
package com.dorvobex.player

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dorvobex.player.media.PurpleVideoView

class PlayerActivity : AppCompatActivity() {

    var mContext: PlayerActivity? = null

    // IxsaLin
    private var ixsaLin: PurpleVideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this

        // UI
        setContentView(R.layout.activity_player)

        //init player
        ixsaLin = findViewById(R.id.purple_player)
        ixsaLin?.let {
            it.setVideoPath("https://video.example/movie/jum/quin/497422.mp4")
            it.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ixsaLin?.release(true)
    }

    override fun onPause() {
        super.onPause()
        ixsaLin?.pause()
    }

    override fun onResume() {
        super.onResume()
        ixsaLin?.resume()
    }

    override fun onStop() {
        super.onStop()
        ixsaLin?.stopPlayback()
    }

    override fun onBackPressed() {
        ixsaLin?.let {
            // A back press that finds the controller visible only hides it and is consumed. The
            // activity closes only when no controller is shown.
            if (it.isControllerShown()) {
                it.hideControl()
                return
            }
        }
        super.onBackPressed()
    }
}
