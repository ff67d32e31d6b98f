package preferences;

import android.content.Context;

import java.util.Locale;

import app.locale.UserPrefs;

/** The locale the app formats numbers and amounts in: the one its language setting names. */
public class LocaleSettings {
    public final Locale locale;

    public LocaleSettings(Locale locale) {
        this.locale = locale;
    }

    public static LocaleSettings getInstance(Context context) {
        return new LocaleSettings(UserPrefs.getLocale(context));
    }
}
