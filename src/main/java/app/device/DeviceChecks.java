package app.device;

import android.content.Context;

import app.camera.factory.LocationSettings;

/**
 * What the device can do now: reach the Internet, find its location.
 */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    public static boolean isInternetAvailable(Context context) {
        return network.NetworkUtils.isInternetAvailable(context);
    }

    public static boolean isLocationEnabled(Context context) {
        return LocationSettings.isLocationEnabled(context);
    }
}
