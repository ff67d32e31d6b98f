/*
 * Measures the device once and keeps the results in one lazily created, shared instance. The
 * constructor guesses whether the device is a tablet, builds a user-agent string from Build
 * fields, and records screen size, density, keyboard and orientation. Screen values have lower
 * bounds. A separate static method loads a persisted random id, or creates and saves one.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import display.DisplayUtils;

public final class DeviceInfo {

    public static DeviceInfo instance;

    public final String userAgent;
    public final boolean isTablet;
    public final int screenWidth;
    public final int screenHeight;
    public final float density;
    public final int pixels150;
    public final boolean hasKeyboard;
    public final int orientation;

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public DeviceInfo(Context context) {

        boolean isTabletTemp = false;
        final Resources res = context.getResources();
        // The branches run in order and the first match wins. A density of 240 dpi or more counts
        // as a tablet before screen size is checked. 120 dpi with a small layout stays false. A
        // large layout, or a width over 480 pixels, gives true. Any exception leaves the value
        // false.
        try {
            if (res != null) {
                final int dm = res.getDisplayMetrics().densityDpi;
                if(dm >= 240) {
                    isTabletTemp = true;
                } else if (dm == 120 && (res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    isTabletTemp = false;
                } else if ((res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    isTabletTemp = true;
                } else if (res.getDisplayMetrics().widthPixels > 480) {
                    isTabletTemp = true;
                }
            }
        } catch(Exception e) {}
        this.isTablet = isTabletTemp;
        final StringBuilder b = new StringBuilder(" OS Version: ");
        b.append(Build.VERSION.RELEASE).append("(").append(Build.VERSION.INCREMENTAL).append(")  OS API Level: ").append(android.os.Build.VERSION.SDK_INT)
                .append(" Device: ").append(Build.DEVICE).append(" Model (Product): ").append(android.os.Build.MODEL).append(" (").append(android.os.Build.PRODUCT).append(")");


        userAgent = b.toString();
        final DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetricsSafe(context);
        // Sizes have floors: a 600x900 display is recorded as 700 wide and 1000 high.
        screenHeight = Math.max(1000, displayMetrics.heightPixels);
        screenWidth = Math.max(700, displayMetrics.widthPixels);
        // The density is at least 1, so pixels150 is at least 150. For example, a density of 2.625
        // gives (int)393.75 = 393.
        density = Math.max(1f, displayMetrics.density);
        // When resources are missing, the device counts as having no keyboard.
        hasKeyboard = res != null && res.getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
        orientation = res.getConfiguration().orientation;
        pixels150 = (int)(density * 150f);
    }

    public static String flightNotificationId;

    public static String getFlightNotificationId(Context context) {
        // The id is read from preferences only once per process and then served from the static
        // field.
        if(flightNotificationId == null) {
            final SharedPreferences prefs = context.getSharedPreferences("flight_notification_click", Context.MODE_PRIVATE);
            flightNotificationId = prefs.getString("RECEIVER_FLIGHT_NOTIFICATION_ID", null);
            // A blank or missing stored id is replaced with a new UUID. apply() saves it in the
            // background, and the field already holds the new value.
            if(AppUtils.isBlank(flightNotificationId)) {
                flightNotificationId = AppUtils.generateUuid();
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString("RECEIVER_FLIGHT_NOTIFICATION_ID", flightNotificationId);
                editor.apply();
            }
        }
        return flightNotificationId;
    }
}
