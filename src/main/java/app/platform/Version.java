/*
 * Reports whether the device runs Android 12 (API level S, 31) or later.
 */
package app.platform;

import android.os.Build;

/** Platform version checks. */
public final class Version {
    private Version() {
    }

    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
