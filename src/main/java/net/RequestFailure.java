package net;

import com.android.volley.VolleyError;

/** A request that failed; the failures below tell why. */
public class RequestFailure extends VolleyError {

    public RequestFailure() {
    }

    public RequestFailure(NetResponse response) {
        super(response);
    }

    public RequestFailure(Throwable cause) {
        super(cause);
    }
}
