package app.http;

/**
 * The network log: warnings and errors through {@link com.android.volley.VolleyLog}.
 */
public final class VolleyLog {

    private VolleyLog() {
    }

    public static void warn(String format, Object... args) {
        com.android.volley.VolleyLog.w(format, args);
    }

    public static void error(String format, Object... args) {
        com.android.volley.VolleyLog.e(format, args);
    }
}
