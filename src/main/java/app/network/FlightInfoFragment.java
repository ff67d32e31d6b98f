/*
 * Logs formatted text under the RequestQueue tag; logVerbose writes only while DEBUG is true.
 */
package app.network;

import android.util.Log;

import java.util.Locale;

/**
 * The log of the request queue.
 */
public final class FlightInfoFragment {

    public static final String TAG = "RequestQueue";
    /**
     * Set once from Log.isLoggable when the class loads; it is not final, so it can be changed
     * later.
     */
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    private FlightInfoFragment() {
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    public static void logVerbose(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, String.format(Locale.US, format, args));
        }
    }
}
