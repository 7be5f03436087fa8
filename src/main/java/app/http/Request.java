/*
 * Immutable-looking holder for the URL, method, headers and body built by Builder. Defaults are
 * GET and an empty header map.
 */
package app.http;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public URL url;
    public String method;
    public Map<String, String> headers;
    public byte[] body;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The map and array are not copied, so later edits through the builder also change this
        // request.
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public static class Builder {
        public URL url;
        public String method = "GET";
        public Map<String, String> headers = new HashMap<>();
        public byte[] body;

        /**
         * A null URL throws NullPointerException, and a malformed one throws
         * IllegalArgumentException that wraps the parse error.
         */
        public Builder url(String url) {
            if (url == null) throw new NullPointerException("url == null");
            try {
                this.url = new URL(url);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
