package app.http;

import java.util.Map;

/**
 * A response of the network, as {@link com.android.volley.NetworkResponse} holds it.
 */
public class NetworkResponse extends com.android.volley.NetworkResponse {

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        super(statusCode, data, headers, notModified);
    }
}
