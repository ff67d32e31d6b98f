package app.prefs;

public class LocalePrefs {
}
