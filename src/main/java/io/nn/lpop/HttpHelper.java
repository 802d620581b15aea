/*
 * Runs a GET on a client shared with CloudRequest and returns the body text. A reply outside 2xx
 * throws IOException naming the status and the URL.
 */
package io.nn.lpop;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking GET for code already off the main thread.
 */
public class HttpHelper {

    static final OkHttpClient CLIENT = new OkHttpClient();

    public String fetch(String url) throws IOException {
        // Try-with-resources closes the response, even when the status check throws.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return response.body().string();
        }
    }
}
