/*
 * Holds one guide programme's times and text. Both times start at -1 rather than 0, so code that
 * checks for -1 can spot a time that was never set.
 */
package com.ixsalin.iptv.android.models;

/**
 * One programme of a channel's guide; times in epoch milliseconds, -1 when unknown.
 */
public class EPGModel {

    /**
     * Stays -1 until setStart_time is called, because nothing else here writes it.
     */
    private long start_time = -1;
    private long end_time = -1;
    private String programme_title;
    private String programme_desc;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public String getProgramme_desc() {
        return programme_desc;
    }

    public void setProgramme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }
}
