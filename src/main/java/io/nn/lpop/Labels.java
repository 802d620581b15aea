package io.nn.lpop;

import java.util.TimeZone;

/**
 * Default values of the player, time and stream-format settings.
 */
public final class Labels {

    // The players a stream can be played with, besides an external app's package name
    public static final String PLAYER_INTERNAL = "Internal Player";
    public static final String PLAYER_EXTERNAL = "Choose Player";
    public static final String PLAYER_OTHER = "MX Player";
    public static final String DEFAULT_PLAYER = PLAYER_INTERNAL;
    /**
     * 12-hour clock by default.
     */
    public static final String DEFAULT_TIME_FORMAT = "12";
    /**
     * Read once, when the class loads. A later change of the device's time zone is not picked up
     * here.
     */
    public static final String DEFAULT_TIME_ZONE = TimeZone.getDefault().getID();
    public static final String DEFAULT_STREAM_FORMAT = "ts";

    // Settings pages, as SettingsFragmentActivity's req_name
    public static final String PLAYER_SELECTION = "Player Selection";
    public static final String PLUGIN_REQUEST = "Plugin";
    public static final String PARENTAL_CONTROL = "Parental Control";
}
