package preferences;

import android.content.Context;

import app.locale.UserPrefs;

/** The app's preference store for a context. */
public final class Preferences {
    private Preferences() {
    }

    public static UserPrefs forContext(Context context) {
        return UserPrefs.getInstance(context);
    }
}
