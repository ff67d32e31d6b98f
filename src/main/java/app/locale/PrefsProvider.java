package app.locale;

import android.content.Context;

/** Hands out the user's preferences. */
public final class PrefsProvider {

    public static UserPrefs getPrefs(Context context) {
        return UserPrefs.getInstance(context);
    }
}
