package platform;

import android.os.Build;

/**
 * What the running Android version offers.
 */
public final class SdkChecks {

    private SdkChecks() {
    }

    /** Background location is its own permission from Android 10. */
    public static boolean supportsBackgroundLocation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Exact alarms need the user's leave from Android 12. */
    public static boolean supportsExactAlarms() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Notifications need a runtime permission from Android 13. */
    public static boolean supportsNotificationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Whether the external storage has at least this many megabytes free. */
    public static boolean hasFreeSpace(long requiredMegabytes) {
        return utils.AppUtilsKt.hasEnoughStorage(requiredMegabytes);
    }
}
