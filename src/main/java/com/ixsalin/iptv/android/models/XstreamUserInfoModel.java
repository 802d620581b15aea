/*
 * Holds a connection's account and server details as text fields, plus the numeric connection_id
 * that ties them to one connection. Unlike the other models, it does not extend BaseModel. Every
 * value other than connection_id is a String, so flags, counts, ports and times must be parsed
 * where they are used. Any of them may be null, as nothing here sets defaults.
 */
package com.ixsalin.iptv.android.models;

/**
 * A connection's account and server details (Xtream user_info and server_info), one row per
 * connection in AppDatabase.
 */
public class XstreamUserInfoModel {

    /**
     * Key back to the connection; it reads 0 until set.
     */
    private long connection_id;
    private String user_name;
    private String account_status;
    /**
     * A flag held as text, so test its value as a string rather than as a boolean.
     */
    private String is_trial;
    /**
     * A count held as text; parse it before comparing it with a limit.
     */
    private String active_connection;
    private String created_at;
    /**
     * The zone as text. UtilMethods.formatTime applies such a value only when Java knows the ID,
     * and otherwise formats in the device's zone.
     */
    private String timezone;
    private String url;
    /**
     * Ports are text, and Integer.parseInt throws on null or non-numeric values, so parse them
     * with a fallback.
     */
    private String port;
    private String https_port;
    private String server_protocol;
    private String rtmp_port;
    private String timestamp_now;
    private String time_now;
    /**
     * UtilMethods.normalizeDate turns epoch-second text into "dd-MMM-yyyy HH:mm:ss" and hands any
     * other text back unchanged.
     */
    private String expiry_date;

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAccount_status() {
        return account_status;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public String getIs_trial() {
        return is_trial;
    }

    public void setIs_trial(String is_trial) {
        this.is_trial = is_trial;
    }

    public String getActive_connection() {
        return active_connection;
    }

    public void setActive_connection(String active_connection) {
        this.active_connection = active_connection;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getHttps_port() {
        return https_port;
    }

    public void setHttps_port(String https_port) {
        this.https_port = https_port;
    }

    public String getServer_protocol() {
        return server_protocol;
    }

    public void setServer_protocol(String server_protocol) {
        this.server_protocol = server_protocol;
    }

    public String getRtmp_port() {
        return rtmp_port;
    }

    public void setRtmp_port(String rtmp_port) {
        this.rtmp_port = rtmp_port;
    }

    public String getTimestamp_now() {
        return timestamp_now;
    }

    public void setTimestamp_now(String timestamp_now) {
        this.timestamp_now = timestamp_now;
    }

    public String getTime_now() {
        return time_now;
    }

    public void setTime_now(String time_now) {
        this.time_now = time_now;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }
}
