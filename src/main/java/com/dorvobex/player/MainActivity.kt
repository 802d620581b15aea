/*
 * Runs a single-screen video player that plays the path typed into a text field and drives its own
 * seek bar, time labels and buttons. onPrepared calls startTimerHandler, which sizes the seek bar
 * and starts a loop: startHandler posts runnable, which calls progressUpdate, and each tick of
 * progressUpdate calls startHandler again. Gesture volume and brightness go from touchCallback
 * through touchImpl to the system AudioManager and MediaLightUtils. The native profile begins in
 * onCreate and onRestart and ends in each onStop, where playback is either released or moved to
 * the background.
 */
package com.dorvobex.player

import android.annotation.SuppressLint
import android.app.Activity
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TableLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar

import com.dorvobex.player.application.Settings
import com.dorvobex.player.application.TracksFragment1
import com.dorvobex.player.media.AndroidMediaController
import com.dorvobex.player.media.PurpleVideoView
import com.dorvobex.player.playercontrol.AdjustInfo
import com.dorvobex.player.playercontrol.ITouchSystemExecute
import com.dorvobex.player.playercontrol.IVideoTouchCallback
import com.dorvobex.player.playercontrol.MediaLightUtils
import com.dorvobex.player.playercontrol.TouchController

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.IjkTimedText

/**
 * All view fields stay null until onCreate looks them up, so the listeners and callbacks below
 * guard with null checks or assume onCreate has already run.
 */
class MainActivity : AppCompatActivity(), IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnTimedTextListener, IMediaPlayer.OnInfoListener {
    private var urlInput: EditText? = null
    private var btnAspect: Button? = null
    private var btnRender: Button? = null

    private var btnFwd: Button? = null
    private var btnBwd: Button? = null
    private var btnAudio: Button? = null
    private var btnInfo: Button? = null
    private var btnPlayPause: Button? = null
    private var btnSubmit: Button? = null
    private var mVideoView: PurpleVideoView? = null
    /**
     * Used only to delay the seek-bar label refresh in runnableSeek, apart from handler, which
     * runs the progress loop.
     */
    private var seekHandler: Handler? = Handler(Looper.getMainLooper())
    private var mHudView: TableLayout? = null
    private var mMediaController: AndroidMediaController? = null
    private var seekPositionPlayerExtra: TextView? = null
    private var seekDurationPlayerExtra: TextView? = null
    private var seekerPlayerExtra: AppCompatSeekBar? = null
    private var mSettings: Settings? = null
    /**
     * Set before super.onBackPressed so that the following onStop sees it and fully releases the
     * player instead of entering background play.
     */
    private var mBackPressed = false
    var videoTouchController: TouchController? = null
    /**
     * Holds the current 500 ms tick subscription; progressUpdate disposes it before making a new
     * one, so at most one is held at a time.
     */
    private var playbackObservable: Disposable? = null
    /**
     * Assigned in onCreate; touchImpl reads it, so volume and brightness calls made before
     * onCreate would find null.
     */
    var mContext: MainActivity? = null
    /**
     * getFormattedTime treats this value as zero.
     */
    val TIME_UNSET = -9223372036854775807L

    /**
     * Rounds to the nearest second and drops the hour field when it is zero, e.g. 3725400 ms gives
     * 3725 s and "1:02:05", while 59500 ms rounds to 60 s and gives "01:00".
     */
    private fun getFormattedTime(timeMs: Long): String {
        var timeMs = timeMs
        timeMs = if (timeMs == TIME_UNSET) 0 else timeMs
        // Adding 500 before the integer division rounds half-seconds up rather than truncating.
        val totalSeconds = (timeMs + 500) / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            Formatter(StringBuilder(), Locale.getDefault()).format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            Formatter(StringBuilder(), Locale.getDefault()).format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * Each press builds a new TracksFragment1 and replaces whatever is in fragmentContainer, so
     * repeated presses do not stack fragments.
     */
    private fun hand() {
        mVideoView?.setOnTimedTextListener(this)
        val tracksFragment = TracksFragment1.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, tracksFragment).commit()
    }

    /**
     * Restarts the 500 ms tick only while the view is playing. Each playing tick calls
     * startHandler, which pushes the pending runnable 1 s ahead, so runnable fires only about 1 s
     * after ticks stop reaching that call; progressUpdate then disposes the idle subscription and
     * starts a new one if playback has resumed.
     */
    @SuppressLint("CheckResult")
    private fun progressUpdate() {
        if (playbackObservable != null) {
            playbackObservable?.dispose()
            playbackObservable = null
        }

        // Captured once so the lambda keeps using this view even if the field changes later.
        val videoView = mVideoView
        if (videoView != null && videoView.isPlaying) {
            // Ticks are emitted on the io scheduler but observed on the main thread, because the
            // view and widget updates below must run there.
            playbackObservable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        if (videoView.isPlaying) {
                            // The progress is in milliseconds, matching the max set from duration
                            // in startTimerHandler. seekDurationPlayerExtra gets the elapsed time
                            // and seekPositionPlayerExtra the total.
                            this.seekerPlayerExtra?.progress = videoView.currentPosition
                            this.seekDurationPlayerExtra?.text = getFormattedTime(videoView.currentPosition.toLong())
                            this.seekPositionPlayerExtra?.text = getFormattedTime(videoView.duration.toLong())

                            // The end test compares formatted strings, so it matches once position
                            // and duration round to the same second; "00:00" is excluded so a zero
                            // or unknown duration does not stop the ticks.
                            var currentDuration = getFormattedTime(videoView.currentPosition.toLong()) ?: ""
                            var totalDuration = getFormattedTime(videoView.duration.toLong()) ?: ""

                            // Check if the video has ended
                            if (!totalDuration.equals("00:00", true) && totalDuration.equals(currentDuration, true)) {
                                playbackObservable?.dispose()
                            }

                            // Still called after the end-of-video dispose, so runnable runs 1 s
                            // later and calls progressUpdate again.
                            startHandler()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        }
    }

    /**
     * Removing first keeps at most one pending runnable, so calls every 500 ms only push the
     * single callback later.
     */
    private fun startHandler() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000)
    }

    /**
     * startHandler removes by instance, so replacing this var would leave an already-posted old
     * runnable in the queue.
     */
    var runnable = Runnable { progressUpdate() }

    /**
     * Refreshes only the elapsed-time label after a user seek; the seek bar itself already shows
     * the dragged value.
     */
    private val runnableSeek = Runnable {
        mVideoView?.let {
            this.seekDurationPlayerExtra?.text = getFormattedTime(it.currentPosition.toLong())
        }
    }

    /**
     * Called from onPrepared, when duration is known, to set the seek bar range in milliseconds
     * and the first label values before the loop begins.
     */
    private fun startTimerHandler() {

        mVideoView?.let {
            this.seekPositionPlayerExtra?.text = getFormattedTime(it.duration.toLong())
            this.seekDurationPlayerExtra?.text = getFormattedTime(it.currentPosition.toLong())
            this.seekerPlayerExtra?.max = it.duration
        }

        startHandler()
    }

    override fun onBackPressed() {
        mBackPressed = true
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(R.layout.activity_main)

        mMediaController = AndroidMediaController(this, false)
        mSettings = Settings(this)

        // The native libraries must be loaded before any IjkMediaPlayer use; the profile begun
        // here is ended in onStop.
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")

        mVideoView = findViewById<View>(R.id.videoView) as PurpleVideoView?
        mHudView = findViewById<View>(R.id.hudView) as TableLayout?
        btnSubmit = findViewById(R.id.btnSubmit)
        btnAspect = findViewById(R.id.btnAspect)
        btnRender = findViewById(R.id.btnRender)
        btnFwd = findViewById(R.id.btnFwd)
        btnBwd = findViewById(R.id.btnBwd)
        btnPlayPause = findViewById(R.id.btnPlayPause)
        btnAudio = findViewById(R.id.btnAudio)
        btnInfo = findViewById(R.id.btnInfo)
        this.seekPositionPlayerExtra = findViewById(R.id.seekPosition)
        this.seekDurationPlayerExtra = findViewById(R.id.seekDuration)
        this.seekerPlayerExtra = findViewById(R.id.seeker)
        urlInput = findViewById(R.id.urlInput)
        if (mVideoView != null) {
            mVideoView!!.setMediaController(mMediaController)
            mVideoView!!.setHudView(mHudView)

            mVideoView!!.setOnErrorListener(this)
            mVideoView!!.setOnPreparedListener(this)
            mVideoView!!.setOnTimedTextListener(this)
            mVideoView?.setOnInfoListener(this)
        }
        urlInput?.setText("http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4")
        urlInput?.setText("https://videos.example/movie/jum/quin/497422.mp4")
        btnSubmit?.setOnClickListener {
            if (mVideoView != null) {
                // Sets the source and calls start at once; the progress loop waits for onPrepared.
                mVideoView!!.setVideoPath(urlInput?.text.toString())
                mVideoView!!.start()
            }
        }
        btnAspect?.setOnClickListener {
            if (mVideoView != null) {
                mVideoView!!.toggleAspectRatio()
            }
        }
        btnRender?.setOnClickListener {
            if (mVideoView != null) {
                mVideoView!!.toggleRender()
            }
        }
        btnInfo?.setOnClickListener {
            if (mVideoView != null) {
                mVideoView!!.showMediaInfo()
            }
        }
        // Fast forward 30 Sec
        btnFwd?.setOnClickListener {
            if (mVideoView != null) {
                // Offsets are in milliseconds, so 30000 is 30 seconds from the current position.
                mVideoView!!.seekTo(mVideoView!!.currentPosition + 30000)
            }
        }
        // Fast backward 30 Sec
        btnBwd?.setOnClickListener {
            if (mVideoView != null) {
                mVideoView!!.seekTo(mVideoView!!.currentPosition - 30000)
            }
        }
        btnPlayPause?.setOnClickListener {
            if (mVideoView != null) {
                if (mVideoView!!.isPlaying) {
                    mVideoView!!.pause()
                } else {
                    mVideoView!!.start()
                }

                // After 1 s progressUpdate runs and either starts ticks for the resumed video or
                // disposes the idle subscription after a pause.
                startHandler()
            }
        }

        // Only drags by the user seek. Removing runnableSeek before posting it again means a fast
        // drag yields one label update 200 ms after the last change.
        seekerPlayerExtra?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser && mVideoView != null) {
                    mVideoView!!.seekTo(progress)

                    seekHandler?.removeCallbacks(runnableSeek)
                    seekHandler?.postDelayed(runnableSeek, 200) // Adjust the delay as needed
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Optional: Implement if needed
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Optional: Implement if needed
            }
        })

        btnAudio?.setOnClickListener {
            if (mVideoView != null) {
                setupAudioTracks()
            }
        }

        // Stays null when the view has no rl_info_vlc_player, and then no gestures are wired.
        videoTouchController = mVideoView?.rl_info_vlc_player?.let {
            TouchController(touchCallback, it)
        }
    }

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        // Returns false, leaving the error unhandled here.
        return false
    }

    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        Log.e(TAG, "onInfo: $mp" )
        Log.e(TAG, "onInfo: $what" )
        Log.e(TAG, "onInfo: $extra" )
        // Returning true reports each info event as handled after logging its three values.
        return true
    }

    override fun onPrepared(player: IMediaPlayer?) {
        Log.e(TAG, "onPrepared: called $player")
        // Preparation is the first point where duration is valid, so the seek bar and labels are
        // set up here.
        startTimerHandler()
    }

    // Back after onStop ended the profile, it begins again
    override fun onRestart() {
        super.onRestart()
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
    }

    override fun onStop() {
        super.onStop()
        // mVideoView is dereferenced with !!, so this relies on onCreate having found the view.
        // Leaving by back, or without background play enabled, stops, releases and ends background
        // play; otherwise the view keeps playing in the background.
        if (mBackPressed || !mVideoView!!.isBackgroundPlayEnabled) {
            mVideoView!!.stopPlayback()
            mVideoView!!.release(true)
            mVideoView!!.stopBackgroundPlay()
        } else {
            mVideoView!!.enterBackground()
        }
        // Ends the profile begun in onCreate or onRestart.
        IjkMediaPlayer.native_profileEnd()
    }

    override fun onTimedText(player: IMediaPlayer?, text: IjkTimedText?) {
        Log.e(TAG, "onTimedText: called $text")
        Log.e(TAG, "onTimedText: called $player")
    }

    companion object {
        const val TAG = "MainActivity"
    }
    private fun setupAudioTracks() {
        hand()
    }

    private fun togglecontrol(){
        mVideoView?.toggleControls()
    }

    /**
     * Maps gesture values onto the system music stream volume and this activity's brightness, both
     * through mContext.
     */
    var touchImpl: ITouchSystemExecute = object : ITouchSystemExecute {
        // The float is truncated to an int stream index; FLAG_VIBRATE is passed with the change.
        override fun changeSystemVolumeImpl(index: Float) {
            (mContext?.getSystemService(AUDIO_SERVICE) as AudioManager).setStreamVolume(
                AudioManager.STREAM_MUSIC,
                index.toInt(),
                AudioManager.FLAG_VIBRATE
            )
        }

        override fun changeBrightnessImpl(index: Float) {
            if(mContext != null)
                MediaLightUtils.setAppBrightness(index,mContext!!)
        }

        override fun getBrightnessInfo(): AdjustInfo {
            // Brightness is given on a 0 to 1.0 scale together with the activity's current value.
            val activity: Activity = mContext as Activity
            val brightnessValue = MediaLightUtils.getActivityBrightness(activity)
            return AdjustInfo(0f, 1.0f, brightnessValue)
        }

        override fun getVolumeInfo(): AdjustInfo {
            val audioManager = mContext?.getSystemService(AUDIO_SERVICE) as AudioManager
            // getStreamMinVolume needs API 28 or newer, so older devices report 0 as the lowest
            // value.
            return AdjustInfo(
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) audioManager.getStreamMinVolume(
                    AudioManager.STREAM_MUSIC).toFloat()
                else 0f ,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat(),
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            )
        }
    }

    /**
     * Forwards volume and brightness reads and changes to touchImpl; seek gestures and double tap
     * do nothing.
     */
    var touchCallback: IVideoTouchCallback = object : IVideoTouchCallback {
        override fun getBrightnessInfo(): AdjustInfo {
            return touchImpl.getBrightnessInfo()
        }

        override fun getVolumeInfo(): AdjustInfo {
            return touchImpl.getVolumeInfo()
        }

        override fun changeSystemVolumeImpl(index: Float) {
           touchImpl.changeSystemVolumeImpl(index)
        }

        override fun onBeforeDropSeek() {
            // ignore
        }

        override fun onDroppingSeek(time: Long) {
            // ignore
        }

        override fun onDoubleTap() {
            // ignore
        }

        override fun changeBrightnessImpl(index: Float) {
            touchImpl.changeBrightnessImpl(index)
        }

        override fun onAfterDropSeek() {
            // ignore
        }

        override fun onSingleTap() {
            // A single tap returns early while controlsLayout is visible, so it only brings the
            // controls up and never hides them. The !! throws if the layout or that child view is
            // missing.
            if (mVideoView?.rl_info_vlc_player?.findViewById<View>(R.id.controlsLayout)!!.visibility == View.VISIBLE)
                return
            togglecontrol()
        }
    }

    /**
     * Declared last, but property initializers run before onCreate, so it exists before
     * startHandler can be called.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
}
