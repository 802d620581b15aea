package com.dorvobex.player.application;

import android.content.Context;

import io.nn.lpop.AppSettings;

/**
 * The player's settings, kept with the app's (AppSettings).
 */
public class Settings {
    private final AppSettings appSettings;

    public Settings(Context context) {
        appSettings = new AppSettings(context);
    }

    /**
     * Whether play goes on in the background, as the app's settings hold it.
     */
    public boolean getEnableBackgroundPlay() {
        return appSettings.isBackgroundPlay();
    }
}
