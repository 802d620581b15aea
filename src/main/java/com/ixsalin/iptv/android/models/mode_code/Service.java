package com.ixsalin.iptv.android.models.mode_code;

/**
 * One service (live TV, movies or shows) of a code-login account: its server type ("Xtream" or a
 * playlist), credentials, status and playlist URL.
 */
public class Service {

    private String type;
    private String username;
    private String passowrd;
    private boolean status;
    private String m3url;

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getPassowrd() {
        return passowrd;
    }

    public boolean getStatus() {
        return status;
    }

    public String getM3url() {
        return m3url;
    }
}
