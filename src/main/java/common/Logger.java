package common;

import android.util.Log;

/**
 * Logs the media parser's warnings.
 */
public final class Logger {

    public static void warn(String message) {
        Log.w("Media", message);
    }
}
