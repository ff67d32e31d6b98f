/*
 * Static helpers that log errors and warnings under the MediaSession tag, plus a public shared
 * lock object.
 */
package app.media;

import android.util.Log;

/**
 * The log of the media session.
 */
public final class MediaLog {

    public static final String TAG = "MediaSession";
    public static final Object lock = new Object();

    private MediaLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
