/*
 * Holds one DNS entry, which Gson fills through the @SerializedName keys or code builds through
 * Builder.
 */
package com.ixsalin.iptv.android.models;

import com.google.gson.annotations.SerializedName;

/**
 * One server address from the remote config's DNS list ("app_dns").
 */
public class DnsModel {

    @SerializedName("dns_title")
    private String mDnsTitle;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("dns_id")
    private String mDnsID;

    public String getmUrl() {
        return mUrl;
    }

    /**
     * Every with call sets a field on one shared instance, and build returns that same instance,
     * so calling with after build still changes the returned model.
     */
    public static class Builder {
        private final DnsModel model = new DnsModel();

        public Builder withDnsTitle(String dnsTitle) {
            model.mDnsTitle = dnsTitle;
            return this;
        }

        public Builder withUrl(String url) {
            model.mUrl = url;
            return this;
        }

        public Builder withDnsID(String dnsID) {
            model.mDnsID = dnsID;
            return this;
        }

        public DnsModel build() {
            return model;
        }
    }
}
