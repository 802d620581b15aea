package com.ixsalin.iptv.android.models;

/**
 * A section of a sectioned list, known by its view type.
 */
public class BaseFakeModel {

    /**
     * Final: a section's view type never changes after construction.
     */
    private final int viewType;

    public BaseFakeModel(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
