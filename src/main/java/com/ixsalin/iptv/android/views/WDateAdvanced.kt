/*
 * Shows the current weekday abbreviation and, on a second line, the day and month abbreviation,
 * formatted in the time zone held by the app preferences. Attaching to a window starts a Runnable
 * that sets the text and reposts itself on a Handler, and detaching stops it through
 * mTickerStopped. A ContentObserver on system settings resets mFormat to DEFAULT_FORMAT on any
 * change. It is registered in the constructor, unregistered on detach, and registered again on the
 * next attach.
 */
package com.ixsalin.iptv.android.views

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.util.AttributeSet
import android.widget.TextView

import com.ixsalin.iptv.android.MyApplication

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@SuppressLint("AppCompatCustomView")
class WDateAdvanced : TextView {

    private var settingsObserver: SettingsObserver? = null

    var mCalendar: Calendar? = null

    var mFormat: String? = null

    var mTickerStopped = false

    var mHandler: Handler? = null

    var mTicker: Runnable? = null

    /**
     * Registration here also creates mCalendar, which the ticker dereferences with !!.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        registerSettingsObserver(context)
    }

    public override fun onAttachedToWindow() {
        mTickerStopped = false
        super.onAttachedToWindow()
        // Listening again after a detach ended it
        if (settingsObserver == null) registerSettingsObserver(context)
        // A new Handler and ticker are created on each attach.
        mHandler = Handler()

        mTicker = Runnable {
            // A post still queued after detach runs once more but returns here without updating or
            // rescheduling.
            if (mTickerStopped) return@Runnable
            mCalendar!!.timeInMillis = System.currentTimeMillis()
            if (mFormat == null) {
                resetFormat()
            }
            // The displayed text comes from a fresh Calendar. Both formatters get the preference
            // time zone ID, and TimeZone.getTimeZone falls back to GMT for an unknown ID.
            val c = Calendar.getInstance()
            val yearFormat: DateFormat = SimpleDateFormat("EEE", Locale.getDefault())
            val monthFormat: DateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
            yearFormat.timeZone =
                TimeZone.getTimeZone(MyApplication.getInstance().prefManager.getTimeZone())
            monthFormat.timeZone =
                TimeZone.getTimeZone(MyApplication.getInstance().prefManager.getTimeZone())
            val yearString: String = String.format(
                "%s\n%s",
                yearFormat.format(c.getTime()),
                monthFormat.format(c.time)
            )
            text = yearString
            invalidate()

            // schedule the next tick on the next minute boundary
            val now: Long = SystemClock.uptimeMillis()
            // Each tick is scheduled at the next multiple of 60000 ms of uptime: with now =
            // 125000, 125000 % 60000 = 5000, so the next tick runs at 125000 + 55000 = 180000.
            mHandler!!.postAtTime(mTicker!!, now + (60000L - now % 60000L))
        }

        mTicker!!.run()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mTickerStopped = true
        // A view off the screen no longer listens, so the resolver keeps no hold on it
        settingsObserver?.let { context.contentResolver.unregisterContentObserver(it) }
        settingsObserver = null
    }

    fun registerSettingsObserver(context: Context) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance()
        }
        settingsObserver = SettingsObserver()

        // Passing true also reports changes to descendant URIs of the system settings table.
        getContext().getContentResolver().registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            settingsObserver!!
        )
    }

    fun setFormat(format: String) {
        mFormat = format
    }

    fun resetFormat() {
        setFormat(DEFAULT_FORMAT)
    }

    /**
     * Being an inner class, it can call resetFormat on its own view; its Handler is created on the
     * constructing thread.
     */
    inner class SettingsObserver :
        ContentObserver(Handler()) {
        public override fun onChange(selfChange: Boolean) {
            resetFormat()
        }
    }

    companion object {
        const val TAG = "WDate"

        const val DEFAULT_FORMAT = "dd-MMM-yy"
    }
}
