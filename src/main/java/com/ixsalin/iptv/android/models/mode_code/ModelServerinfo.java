package com.ixsalin.iptv.android.models.mode_code;

/**
 * A code-login account's data, as kept in its connection's codelogindata (JSON).
 */
public class ModelServerinfo {

    /**
     * Stays null when the JSON has no serverInfo object.
     */
    private ServerInfo serverInfo;

    public ServerInfo getServerInfo() {
        return serverInfo;
    }
}
