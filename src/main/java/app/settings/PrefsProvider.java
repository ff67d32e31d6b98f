/*
 * Static access to the user's preferences, fetched through UserPrefs.getInstance with the given
 * context on each call.
 */
package app.settings;

import android.content.Context;

import app.locale.UserPrefs;

/** Hands out the user's preferences. */
public final class PrefsProvider {

    public static UserPrefs getUserPrefs(Context context) {
        return UserPrefs.getInstance(context);
    }
}
