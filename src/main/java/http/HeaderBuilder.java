package http;

import okhttp3.Headers;
import okhttp3.Request;

import app.net.ResponseCallback;

/**
 * The extra headers of a request, added one by one.
 */
public class HeaderBuilder extends ResponseCallback {

    private final Headers.Builder headers = new Headers.Builder();

    public HeaderBuilder addHeader(String name, String value) {
        headers.add(name, value == null ? "" : value);
        return this;
    }

    public Headers build() {
        return headers.build();
    }

    /** Puts the headers on request. */
    public void applyTo(Request.Builder request) {
        request.headers(build());
    }
}
