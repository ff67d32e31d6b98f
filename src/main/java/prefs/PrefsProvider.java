package prefs;

public class PrefsProvider {
}
