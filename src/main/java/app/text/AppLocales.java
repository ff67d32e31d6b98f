package app.text;

import java.util.Locale;

/**
 * The locale for texts that are read by the program, not the user (SQL, keys): numbers keep
 * ASCII digits whatever the user's language.
 */
public final class AppLocales {

    public static final Locale DEFAULT = Locale.US;

    private AppLocales() {
    }
}
