/*
 * Groups the account's services; a service whose key is absent stays null.
 */
package com.ixsalin.iptv.android.models.mode_code;

import com.google.gson.annotations.SerializedName;

/**
 * The services of a code-login account.
 */
public class ServerInfo {

    private Livetv livetv;
    private Movie movie;
    private Show show;
    /**
     * The JSON key "24_7" is not a valid Java name, so Gson maps it to this field.
     */
    @SerializedName("24_7")
    private JsonMember247 jsonMember247;

    public Livetv getLivetv() {
        return livetv;
    }

    public Movie getMovie() {
        return movie;
    }

    public Show getShow() {
        return show;
    }

    public JsonMember247 getJsonMember247() {
        return jsonMember247;
    }
}
