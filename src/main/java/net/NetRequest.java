package net;

import com.android.volley.Request;
import com.android.volley.Response;

/** A request to the server, with its cached answer, if any. */
public abstract class NetRequest<T> extends Request<T> {

    public NetRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    @Override
    public CacheEntry getCacheEntry() {
        return (CacheEntry) super.getCacheEntry();
    }
}
