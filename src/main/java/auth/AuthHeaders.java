package auth;

import android.content.Context;

import org.json.JSONObject;

import app.work.RequestHeaders;

/**
 * The headers that authorise the traveller's calls to the backend; see {@link RequestHeaders}.
 */
public final class AuthHeaders {

    private AuthHeaders() {
    }

    public static JSONObject create(Context context) {
        return RequestHeaders.buildHeaders(context);
    }

    public static JSONObject build(Context context) {
        return RequestHeaders.buildHeaders(context);
    }
}
