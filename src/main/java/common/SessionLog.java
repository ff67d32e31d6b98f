/*
 * Writes media session errors and warnings to the Android log, all under the MediaSession tag.
 */
package common;

import android.util.Log;

/** The media session's log. */
public final class SessionLog {
    private static final String TAG = "MediaSession";

    private SessionLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
