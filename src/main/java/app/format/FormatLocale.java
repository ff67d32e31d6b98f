package app.format;

import java.util.Locale;

/**
 * The locale of machine-read text such as URLs: digits stay ASCII whatever the user's locale.
 */
public final class FormatLocale {
    public static final Locale LOCALE = Locale.US;
}
