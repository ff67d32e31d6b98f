package app.http;

/**
 * The network log: warnings and errors under the tag of {@link com.android.volley.VolleyLog}.
 */
public final class VolleyLog {

    private VolleyLog() {
    }

    public static void warn(String format, Object... args) {
        android.util.Log.w(com.android.volley.VolleyLog.TAG, String.format(java.util.Locale.US, format, args));
    }

    public static void error(String format, Object... args) {
        com.android.volley.VolleyLog.e(format, args);
    }
}
