package io.nn.lpop;

import java.util.TimeZone;

/**
 * Default values of the player, time and stream-format settings.
 */
public final class Labels {

    public static final String DEFAULT_PLAYER = "Default Player";
    public static final String DEFAULT_TIME_FORMAT = "12";
    public static final String DEFAULT_TIME_ZONE = TimeZone.getDefault().getID();
    public static final String DEFAULT_STREAM_FORMAT = "ts";

    // Settings pages, as SettingsFragmentActivity's req_name
    public static final String PLAYER_SELECTION = "Player Selection";
}
