/*
 * Answers two static hardware questions from the PackageManager and SensorManager of the given
 * context.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * What the device has: a camera, a compass and a location provider.
 */
public final class DeviceFeatures {
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasCompassAndLocation(Context context) {
        PackageManager pm = context.getPackageManager();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Needs the location and compass system features and also a default magnetic field sensor.
        // A missing sensor service short-circuits to false, so getDefaultSensor is never called on
        // null.
        return pm.hasSystemFeature(PackageManager.FEATURE_LOCATION)
                && pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)
                && sensors != null && sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }
}
