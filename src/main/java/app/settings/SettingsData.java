package app.settings;

import android.content.Context;

import app.guides.NavigationHelper;

/**
 * The device information that goes with a support report; getInstance fills deviceInfo.
 */
public final class SettingsData {
    public static String deviceInfo = "";
    private static SettingsData instance;

    public static synchronized SettingsData getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsData();
            deviceInfo = NavigationHelper.deviceInfo(context.getApplicationContext());
        }
        return instance;
    }
}
