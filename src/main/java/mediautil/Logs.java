package mediautil;

import android.util.Log;

/** Log lines of the media code. */
public class Logs {

    public static void warn(String message) {
        Log.w("Media", message);
    }
}
