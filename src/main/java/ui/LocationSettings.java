package ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * How much location access the app has: 0 none, 1 approximate, 2 precise, 3 approximate at all
 * times, 4 precise at all times. Before Android 10 a granted permission holds at all times.
 */
public final class LocationSettings {

    private LocationSettings() {
    }

    public static int getPermissionLevel(Context context) {
        boolean fine = granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = fine || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!coarse) {
            return 0;
        }
        boolean always = Build.VERSION.SDK_INT < 29 || granted(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
        return (always ? 3 : 1) + (fine ? 1 : 0);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
