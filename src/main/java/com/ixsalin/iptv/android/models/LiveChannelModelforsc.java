/*
 * Holds a programme reminder: the channel's fields, the programme title, and its start and end
 * times. It parcels through BaseModel's JSON form, so renaming a field changes its JSON key.
 */
package com.ixsalin.iptv.android.models;

/**
 * A reminder of a programme on a channel: the channel, the programme and its times.
 */
public class LiveChannelModelforsc extends BaseModel {

    /**
     * A separate id for the reminder itself, held apart from connection_id and stream_id.
     */
    private long uid;
    private long connection_id;
    private String stream_id;
    private String name;
    private String stream_icon;
    private String epg_channel_id;
    private String programme_title;
    /**
     * Unlike in EPGModel, both times default to 0 rather than -1 when not set.
     */
    private long start_time;
    private long end_time;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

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
}
