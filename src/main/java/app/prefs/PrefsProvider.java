package app.prefs;

/**
 * {@link prefs.PrefsProvider} under the name these callers use.
 */
public class PrefsProvider extends prefs.PrefsProvider {
}
