/*
 * Pairs a shown name with a player app's Android package name; both are plain strings with no
 * checks and are null until set.
 */
package com.ixsalin.iptv.android.models;

/**
 * An external player app the user added: its name and package.
 */
public class ExternalPlayerModel {

    private String player_name;
    /**
     * The package name is the id Android uses to find and launch an app.
     */
    private String player_package_name;

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_package_name() {
        return player_package_name;
    }

    public void setPlayer_package_name(String player_package_name) {
        this.player_package_name = player_package_name;
    }
}
