package app.platform;

import android.os.Build;

/**
 * Which Android release the device runs.
 */
public final class SdkVersions {

    /** True on Android 13 (API 33) and later. */
    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
