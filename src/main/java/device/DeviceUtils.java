package device;

import android.content.Context;

public class DeviceUtils {
    public static boolean hasCamera(Context arg0) {
        return false;
    }

    public static boolean hasCompassAndLocation(Context arg0) {
        return false;
    }

    public static boolean hasLocationPermission(Context arg0) {
        return false;
    }

    public static boolean isAtLeastQ() {
        return false;
    }

    public static boolean isInternetAvailable(Context arg0) {
        return false;
    }
}
