package logging;

import android.util.Log;

/** The log of the event upload runtime. */
public final class LogUtils {
    private LogUtils() {
    }

    public static String getTag(String name) {
        return "TRuntime." + name;
    }

    public static void debug(String tag, String format, Object argument) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, argument));
        }
    }
}
