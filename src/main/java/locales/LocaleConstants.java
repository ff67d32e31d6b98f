package locales;

import java.util.Locale;

/**
 * The locale in which fixed-format dates of the server are parsed.
 */
public final class LocaleConstants {

    public static final Locale PARSE_LOCALE = Locale.US;

    private LocaleConstants() {
    }
}
