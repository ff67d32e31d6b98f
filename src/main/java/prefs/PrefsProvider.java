/*
 * Two static accessors that both return UserPrefs.getInstance for the given context.
 */
package prefs;

import android.content.Context;

import app.locale.UserPrefs;

/**
 * The user's preferences store.
 */
public class PrefsProvider {

    public static UserPrefs getPreferences(Context context) {
        return UserPrefs.getInstance(context);
    }

    /**
     * Makes the same call as getPreferences.
     */
    public static UserPrefs getUserPrefs(Context context) {
        return UserPrefs.getInstance(context);
    }
}
