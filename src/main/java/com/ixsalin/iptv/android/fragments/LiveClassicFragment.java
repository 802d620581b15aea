package com.ixsalin.iptv.android.fragments;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Server address helpers of the live screens.
 */
public class LiveClassicFragment {

    /**
     * The address a server URL ends at once its redirects are followed (a DNS name that redirects
     * to the real host, say). Needs the network; call it off the main thread.
     */
    public static URL resolveHost(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Sends the request and follows the redirects; getURL gives the final address only
            // once that has happened.
            connection.getResponseCode();
            return connection.getURL();
        } finally {
            // Runs whether the request succeeded or threw.
            connection.disconnect();
        }
    }
}
