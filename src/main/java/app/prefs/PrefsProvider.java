package app.prefs;

public class PrefsProvider {
}
