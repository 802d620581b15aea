package io.nn.lpop;

import android.content.Context;

/**
 * Fetches the remote config (with its DNS list) from the config URL.
 */
public class DnsConfigFetcher {

    public void fetch(Context context, String url, ApiCallback callback, Object tag) {
        // A new request is made on each call. The callback's getRequest decides between GET (null)
        // and POST.
        new CloudRequest(context, 0, url, tag, callback).execute();
    }
}
