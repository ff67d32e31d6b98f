package logging;

import android.util.Log;

/** Debug log of the app. */
public final class Logger {

    public static void log(String message) {
        Log.d("Mtrip", message);
    }
}
