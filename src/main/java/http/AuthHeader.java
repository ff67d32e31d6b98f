package http;

import app.net.ResponseCallback;

/** One header that a request to the backend carries, such as the encoded dictionary header. */
public class AuthHeader extends ResponseCallback {

    public final String name;
    public final String value;

    public AuthHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public void applyTo(okhttp3.Request.Builder request) {
        request.header(name, value == null ? "" : value);
    }
}
