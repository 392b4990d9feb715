// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core, not served here), as the COS stand-in uses it:
// an HTTP request description (url, method, headers).
package com.tencent.qcloud.core.http;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest<T> {
    private final URL url;
    private final String method;
    private final Map<String, String> headers;

    private HttpRequest(Builder<T> builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
    }

    public static class Builder<T> {
        private URL url;
        private String method = "GET";
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder<T> url(URL url) {
            this.url = url;
            return this;
        }

        public Builder<T> addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder<T> method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequest<T> build() {
            return new HttpRequest<>(this);
        }
    }
}
