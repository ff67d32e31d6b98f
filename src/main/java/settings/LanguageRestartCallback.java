package settings;

import java.util.Locale;

/** Told whether the user confirmed the restart for the new language. */
public class LanguageRestartCallback {
    public final Object task;
    public final Locale locale;
    public final int kind;

    public LanguageRestartCallback(Object task, Locale locale, int kind) {
        this.task = task;
        this.locale = locale;
        this.kind = kind;
    }
}
