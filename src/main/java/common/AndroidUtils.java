package common;

import android.app.Activity;
import android.os.Bundle;

/** Checks and look-ups of activities and arguments. */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** An activity that is gone or going cannot show anything. */
    public static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The string argument under key, or the default when the bundle or the key is missing. */
    public static String getStringOrDefault(String key, String defaultValue, Bundle arguments) {
        if (arguments == null) {
            return defaultValue;
        }
        String value = arguments.getString(key);
        return value != null ? value : defaultValue;
    }
}
