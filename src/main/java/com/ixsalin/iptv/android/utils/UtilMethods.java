package com.ixsalin.iptv.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers shared by the screens.
 */
public class UtilMethods {

    public static boolean isTvDevice(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        // uiMode also carries night-mode bits, so only the type bits are compared.
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    // The legal message is shown on TV devices only
    public static boolean isLegalEnabled(Context context) {
        return isTvDevice(context);
    }

    // The screen stays on while a screen of the app is shown
    public static void configureDisplay(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    // The URL without surrounding spaces and trailing slashes
    public static String normalizeUrl(String url) {
        String normalized = url.trim();
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    // The scheme, host and port of a URL, e.g. "http://host:8080" of "http://host:8080/get.php?x=1"
    public static String toDomainUrl(String url) {
        // Throws IllegalArgumentException on a malformed URL. The path and query are dropped, and
        // any user info in the authority is kept.
        URI uri = URI.create(url.trim());
        return uri.getScheme() + "://" + uri.getRawAuthority();
    }

    // A UTC date in the given pattern as epoch milliseconds, or -1 when it does not parse
    public static long parseDate(String date, String pattern) {
        // A new format each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Text after a match is ignored. Null or unparsable input gives -1, which is also 1 ms
            // before the epoch.
            return format.parse(date).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    // A MAC-key-only app (app_mode "mackey") adds no playlists of its own
    public static boolean shouldHideAddPlaylist(RemoteConfigModel config) {
        // A null app_mode gives false; a null config throws.
        return "mackey".equalsIgnoreCase(config.getApp_mode());
    }

    // The screen's width in pixels
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // A time as Xtream's timeshift wants it, in the server's time zone: 2026-12-12:19-30
    public static String formatTime(long millis, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        // getTimeZone returns GMT for an unknown ID, so the ID check keeps the device zone instead
        // of GMT. For example, "Europe/Paris" is used as given.
        if (timeZone != null && TimeZone.getTimeZone(timeZone).getID().equals(timeZone)) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format.format(new java.util.Date(millis));
    }

    public static int dpToPx(int dp) {
        // Uses the system density rather than a context's. At density 1.5, 3 dp is 4.5 px and
        // rounds to 5.
        return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    // Channel reports go to the remote config's report address when it has one
    public static boolean isReportingEnabled(RemoteConfigModel config) {
        // Only "true" in any case enables reporting; a null config disables it.
        return config != null && "true".equalsIgnoreCase(config.getChannel_reporting());
    }

    // Whether a parental-control password is set
    public static boolean isPinSet(String pin) {
        return pin != null && !pin.isEmpty();
    }

    // A server date (epoch seconds, or already "dd-MMM-yyyy HH:mm:ss") as "dd-MMM-yyyy HH:mm:ss"
    public static String normalizeDate(String date) {
        try {
            // Seconds times 1000, in the device zone with English months; "60" means 60000 ms
            // after the epoch. Non-numeric input, including an already formatted date, comes back
            // unchanged, and null comes back as null.
            return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(new java.util.Date(Long.parseLong(date.trim()) * 1000));
        } catch (RuntimeException e) {
            return date;
        }
    }

    // The settings open freely when the remote config shows them
    public static boolean isSettingsAccessAllowed(RemoteConfigModel config) {
        return config != null && config.isShowSettings();
    }

    // Hidden settings open with the parental-control password, when one is set
    public static boolean isSettingsPasswordProtected(RemoteConfigModel config) {
        // The config is not read; only the stored password decides.
        return isPinSet(MyApplication.getInstance().getPrefManager().getParentalControlPassword());
    }

    // What a Cast device plays: a stream with its title and pictures
    public static MediaInfo createMediaInfo(String title, String subTitle, String studio, int duration, String url,
                                            String mimeType, String imageUrl, String bigImageUrl, List<MediaTrack> tracks) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);
        metadata.putString(MediaMetadata.KEY_STUDIO, studio);
        // Images are added only when their URL is non-empty, small first and then big.
        if (!TextUtils.isEmpty(imageUrl)) metadata.addImage(new WebImage(Uri.parse(imageUrl)));
        if (!TextUtils.isEmpty(bigImageUrl)) metadata.addImage(new WebImage(Uri.parse(bigImageUrl)));
        // Duration is in seconds. Multiplying by 1000L keeps it from overflowing int: 5400 s
        // becomes 5,400,000 ms.
        return new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType(mimeType)
                .setMetadata(metadata).setMediaTracks(tracks).setStreamDuration(duration * 1000L).build();
    }
}
