/*
 * Wraps a finished form body so that it also carries an HTTP method. CloudRequest reads getMethod
 * to choose the request method. The content type, length and bytes all come straight from the
 * wrapped form body.
 */
package io.nn.lpop;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * A form request built by {@link ApiClient.ApiRequestBuilder}: its method and its parameters,
 * sent form-encoded.
 */
public class ApiRequest extends RequestBody {

    /**
     * Set by the builder. It stays POST unless method() was called.
     */
    private final String method;
    private final FormBody body;

    ApiRequest(String method, FormBody body) {
        this.method = method;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
