/*
 * Static checks of camera hardware, location permission, compass sensors and Android version, plus
 * a network check and a keyboard hider that hand their work to NetworkState and KeyboardUtils.
 */
package device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.net.NetworkState;

/** What the device has and allows: camera, compass, location permission, network. */
public final class DeviceUtils {
    /**
     * Private, so the class is only used through its static methods.
     */
    private DeviceUtils() {
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasLocationPermission(Context context) {
        // A grant of either fine or coarse location is enough; false only when both are missing.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** A compass needs a magnetometer and an accelerometer, and a location to point from. */
    public static boolean hasCompassAndLocation(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A null sensor service gives false before any sensor lookup, and the permission is
        // checked last, only once both sensors have been found.
        return sensors != null && sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
                && sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null && hasLocationPermission(context);
    }

    public static boolean isAtLeastQ() {
        // True on Android 10 (API 29) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isInternetAvailable(Context context) {
        return NetworkState.isInternetAvailable(context);
    }

    public static void hideKeyboard(Activity activity) {
        keyboard.KeyboardUtils.hideKeyboard(activity);
    }
}
