package app.prefs;

import app.guide.store.TripDatabase;
import app.locale.UserPrefs;

/** The language the app shows its content in. */
public class LocalePrefs {
    public static String getLanguage(TripDatabase db) {
        return UserPrefs.getLanguage(db.appContext);
    }
}
