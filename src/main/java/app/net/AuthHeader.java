package app.net;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * The one header that authorises a request, such as "Authorization" with the user's token.
 */
public class AuthHeader extends ResponseCallback {

    public final String name;
    public final String value;

    public AuthHeader(String name, String value) {
        this.name = name;
        this.value = value == null ? "" : value;
    }

    public Headers build() {
        return new Headers.Builder().add(name, value).build();
    }

    public void applyTo(Request.Builder request) {
        request.header(name, value);
    }
}
