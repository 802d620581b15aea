package io.nn.lpop;

import okhttp3.FormBody;

/**
 * Builds the form requests the app posts to its servers.
 */
public class ApiClient {

    public static final String POST = "POST";

    public static class ApiRequestBuilder {
        /**
         * Requests default to POST. CloudRequest passes whatever method() sets to its request
         * builder unchanged.
         */
        private String method = POST;
        /**
         * Parameters are sent in the order they were added, and a name added twice is sent twice.
         */
        private final FormBody.Builder params = new FormBody.Builder();

        public ApiRequestBuilder method(String method) {
            this.method = method;
            return this;
        }

        // A null value is sent as an empty one
        public ApiRequestBuilder addParam(String name, String value) {
            params.add(name, value == null ? "" : value);
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(method, params.build());
        }
    }
}
