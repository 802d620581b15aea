package com.ixsalin.iptv.android.models;

/**
 * One announcement of the remote config's app_announcement list.
 */
public class AnnouncementModel {

    /**
     * No setters, so both fields stay null unless filled by reflection.
     */
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
