package com.ixsalin.iptv.android.models;

/**
 * One server address from the remote config's DNS list.
 */
public class DnsModel {

    private String mUrl;

    public String getmUrl() {
        return mUrl;
    }
}
