/*
 * Static readers for bundle values that fall back to false, -1 or null when the bundle itself is
 * null.
 */
package app.bundle;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

/** Reads fragment arguments that may be missing. */
public final class BundleUtils {

    public static boolean getBooleanArgument(Bundle args, String key) {
        return args != null && args.getBoolean(key, false);
    }

    /** -1 when there is no such argument. */
    public static int getIntArgument(Bundle args, String key) {
        return args == null ? -1 : args.getInt(key, -1);
    }

    @SuppressWarnings("deprecation")
    public static <T extends Parcelable> T getParcelableCompat(Bundle args, String key, Class<T> type) {
        if (args == null) {
            return null;
        }
        // From API 33 the typed getter is used; older versions read untyped and return null for a
        // value of another class instead of failing on the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return args.getParcelable(key, type);
        }
        Parcelable value = args.getParcelable(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
