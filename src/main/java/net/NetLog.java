package net;

import com.android.volley.VolleyLog;

/** Debug logging of requests, on when Volley's is. */
public final class NetLog {

    public static boolean enabled = VolleyLog.DEBUG;

    private NetLog() {
    }

    public static void debug(String format, Object... args) {
        VolleyLog.d(format, args);
    }
}
