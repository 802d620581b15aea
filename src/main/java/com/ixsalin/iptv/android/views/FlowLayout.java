package com.ixsalin.iptv.android.views;

/**
 * Multi-screen layouts; the one used until the user picks another.
 */
public final class FlowLayout {

    /**
     * Changing this value changes the layout users see before they pick one of their own.
     */
    public static final int DEFAULT_LAYOUT = 1;
}
