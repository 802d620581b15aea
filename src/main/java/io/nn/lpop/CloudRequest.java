package io.nn.lpop;

import android.content.Context;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Sends one request to a server for an {@link ApiCallback}: a POST of its request body, or a GET
 * when it has none, with its headers. A reply other than 2xx ends in onError with the reply's
 * "error" or "message" text when it has one.
 */
public class CloudRequest extends BackgroundTask<Void, Void> {

    private final String url;
    private final ApiCallback callback;
    private String errorMessage;
    private int errorCode;

    // The context, request code and tag name the caller's request; the reply goes to the callback.
    public CloudRequest(Context context, int requestCode, String url, Object tag, ApiCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            RequestBody body = callback.getRequest();
            // An ApiRequest carries its own method, any other body is posted, and no body leaves
            // the builder's default GET.
            if (body instanceof ApiRequest) {
                builder.method(((ApiRequest) body).getMethod(), body);
            } else if (body != null) {
                builder.post(body);
            }
            Map<String, String> headers = callback.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // header() replaces an earlier value of the same name.
                    builder.header(header.getKey(), header.getValue());
                }
            }
            // try-with-resources closes the response even if reading the body fails.
            try (Response response = HttpHelper.CLIENT.newCall(builder.build()).execute()) {
                // The body is read before the status check so that an error reply can be searched
                // for a message.
                String text = response.body().string();
                if (response.isSuccessful()) {
                    callback.onResponse(text);
                } else {
                    errorCode = response.code();
                    errorMessage = messageOf(text, response.message());
                }
            }
        } catch (Exception e) {
            // -1 marks a failure with no HTTP status. An exception thrown by the callback's
            // onResponse also ends up here and leads to onError.
            errorCode = -1;
            errorMessage = e.getMessage();
        }
        return null;
    }

    private static String messageOf(String text, String fallback) {
        try {
            JSONObject json = new JSONObject(text);
            // The order of preference is "error", then "message", then the HTTP reason phrase,
            // which is also used for a reply that is not JSON. For example, {"message":"Expired"}
            // with a 401 gives "Expired".
            return json.optString("error", json.optString("message", fallback));
        } catch (Exception e) {
            return fallback;
        }
    }

    @Override
    public void onPostExecute(Void result) {
        // errorCode stays 0 only when nothing failed: a 2xx reply never sets it.
        if (errorCode == 0) {
            callback.onSuccess();
        } else {
            callback.onError(errorMessage, errorCode);
        }
    }
}
