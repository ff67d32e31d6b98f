/*
 * Receives the locale of the language a user picks in either language list fragment.
 */
package app.language;

import java.util.Locale;

public interface LanguageListener {
    void onLanguageSelected(Locale locale);
}
