/*
 * Holds one live channel of a connection, tied to it by connection_id. Because it extends
 * BaseModel, parcelling goes through Gson: every field, including the four flags, is written as
 * JSON and read back, so there is no parcel field order to keep. By Gson's default, null strings
 * are left out of the JSON and come back null. Server values are kept as strings, so any numeric
 * use of them needs parsing first; for example, sorting by num as text puts "10" before "9".
 */
package com.ixsalin.iptv.android.models;

/**
 * A live channel of a connection, as stored from the server's live streams.
 */
public class LiveChannelModel extends BaseModel {

    private long connection_id;
    private String stream_id;
    private String num;
    private String name;
    private String stream_icon;
    private String epg_channel_id;
    private String category_id;
    private String category_name;
    /**
     * A string, apart from the boolean channelarchive; no code here keeps the two in step.
     */
    private String tv_archive;
    private String tv_archive_duration;
    /**
     * The channel keeps two links, and nothing here chooses between them.
     */
    private String linkTS;
    private String linkM3u8;
    private String stream_type;
    private String user_agent;
    /**
     * The flags start false on a new object, and Gson writes false as well as true, so each one
     * survives a parcel round trip.
     */
    private boolean favourite;
    private boolean channelarchive;
    private boolean parental_control;
    private boolean default_channel;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTv_archive() {
        return tv_archive;
    }

    public void setTv_archive(String tv_archive) {
        this.tv_archive = tv_archive;
    }

    public String getTv_archive_duration() {
        return tv_archive_duration;
    }

    public void setTv_archive_duration(String tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }

    public String getLinkTS() {
        return linkTS;
    }

    public void setLinkTS(String linkTS) {
        this.linkTS = linkTS;
    }

    public String getLinkM3u8() {
        return linkM3u8;
    }

    public void setLinkM3u8(String linkM3u8) {
        this.linkM3u8 = linkM3u8;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isChannelarchive() {
        return channelarchive;
    }

    public void setChannelarchive(boolean channelarchive) {
        this.channelarchive = channelarchive;
    }

    public boolean isParental_control() {
        return parental_control;
    }

    public void setParental_control(boolean parental_control) {
        this.parental_control = parental_control;
    }

    public boolean isDefault_channel() {
        return default_channel;
    }

    public void setDefault_channel(boolean default_channel) {
        this.default_channel = default_channel;
    }
}
