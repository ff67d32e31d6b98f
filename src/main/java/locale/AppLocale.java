package locale;

import java.util.Locale;

/** The locale of machine-readable texts (dates and numbers sent in links). */
public final class AppLocale {
    public static final Locale LOCALE = Locale.US;

    private AppLocale() {
    }
}
