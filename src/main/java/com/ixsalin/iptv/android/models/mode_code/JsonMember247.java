/*
 * Holds type, on/off status and playlist URL. Unlike Service, it carries no credentials, and
 * status reads false when unset.
 */
package com.ixsalin.iptv.android.models.mode_code;

/**
 * The 24/7 channels service of a code-login account.
 */
public class JsonMember247 {

    private String type;
    private boolean status;
    private String m3url;

    public String getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }

    public String getM3url() {
        return m3url;
    }
}
