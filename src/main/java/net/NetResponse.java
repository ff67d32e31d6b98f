package net;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;

import java.util.List;

/** A server's answer to a request: status, body and headers. */
public class NetResponse extends NetworkResponse {

    public NetResponse(int statusCode, byte[] data, boolean notModified, List<Header> headers) {
        super(statusCode, data, notModified, 0L, headers);
    }
}
