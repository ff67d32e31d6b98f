package media.util;

import android.util.Log;

/**
 * The log of the media session service.
 */
public final class Logger {

    public static final String TAG = "MediaSessionService";

    private Logger() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
