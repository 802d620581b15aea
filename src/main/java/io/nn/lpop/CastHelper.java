package io.nn.lpop;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * Shared names for casting, players and recordings.
 */
public class CastHelper {

    // Folder that takes the package name's place in the app-storage recording path
    public static final String RECORDING_PACKAGE_FOLDER = "Recordings";
    public static final int DEFAULT_SORT = 0;
    // External apps the app hands streams to
    public static final String MX_PLUGIN_PACKAGE = "com.mxtech.videoplayer.ad";
    public static final String RECORDING_PLUGIN_PACKAGE = "com.dorvobex.goose.recording";

    // The YouTube apps that play trailers, the first one installed is used
    public static final String[] youtubePackages = {"com.google.android.youtube.tv", "com.google.android.youtube"};

    // The current Cast session; null while nothing is cast
    public static CastSession castSession;
    // The item last picked to cast; -1 for none
    public static int selectedIndex = -1;

    /**
     * Call this on the main thread, since the Cast context is main-thread only. It replaces any
     * earlier session with the current one.
     */
    public static void refreshSession(Context context) {
        try {
            castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        } catch (RuntimeException e) {
            // No Cast framework on this device (no Google Play services)
            castSession = null;
        }
    }
}
