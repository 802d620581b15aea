package com.ixsalin.iptv.android.models;

/**
 * What the player screen plays: a media URL, its name, the player chosen and the user agent.
 */
public class PlayerModel extends BaseModel {

    private String media_name;
    private String media_url;
    /**
     * The player choice is held as text and is null until set.
     */
    private String what;
    /**
     * Kept next to the URL so the user agent reaches the player screen together with the media.
     */
    private String user_agent;

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }
}
