package com.ixsalin.iptv.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

/**
 * Small helpers shared by the screens.
 */
public class UtilMethods {

    public static boolean isTvDevice(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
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
}
