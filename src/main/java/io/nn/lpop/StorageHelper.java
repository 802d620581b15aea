package io.nn.lpop;

import android.content.Context;
import android.os.Build;

/**
 * Where the app may write files: from Android 10 on, only in its own external storage folder.
 */
public final class StorageHelper {

    /**
     * True from API 29 (Android 10) on.
     */
    public static boolean useAppStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static String getAppStoragePath(Context context) {
        // The app's own folder, which needs no storage permission.
        return context.getExternalFilesDir(null).getAbsolutePath();
    }
}
