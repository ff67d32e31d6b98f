/*
 * Returns the app's preference store for a context by asking UserPrefs.getInstance.
 */
package config;

import android.content.Context;

import app.locale.UserPrefs;
import app.ui.PreferenceStore;

/**
 * The app's settings store.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static PreferenceStore getPreferenceStore(Context context) {
        return UserPrefs.getInstance(context);
    }
}
