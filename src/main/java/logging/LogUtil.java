package logging;

import android.util.Log;

/** Logging of the document tasks. */
public final class LogUtil {

    public static void warn(String message) {
        Log.w("TalbeVo", message);
    }
}
