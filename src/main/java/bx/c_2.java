package bx;

import android.util.Log;

/** Logging of the event transport. */
public class c_2 {
    /** The log tag for a component. */
    public static String E(String tag) {
        return tag;
    }

    /** Logs a debug message, formatted with its argument. */
    public static void l(String tag, String format, Object argument) {
        Log.d(E(tag), String.format(format.replace("%n", "%s"), argument));
    }
}
