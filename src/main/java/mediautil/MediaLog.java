package mediautil;

import android.util.Log;

/**
 * The log of the media player.
 */
public final class MediaLog {

    public static final String TAG = "Media";

    private MediaLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
