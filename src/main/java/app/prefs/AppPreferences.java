package app.prefs;

public class AppPreferences {
}
