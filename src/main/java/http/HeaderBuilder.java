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
        Headers extra = build();
        for (int i = 0; i < extra.size(); i++) {
            request.addHeader(extra.name(i), extra.value(i));
        }
    }
}
