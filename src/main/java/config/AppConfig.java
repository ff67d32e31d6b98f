package config;

/**
 * The settings the app runs with. skipDuplicateCheck lets a new user place keep a name that an
 * existing place already has; it is off, so names are checked.
 */
public class AppConfig {
    private static final AppConfig current = new AppConfig();

    public boolean skipDuplicateCheck;

    public AppConfig() {
    }

    public static AppConfig getCurrent() {
        return current;
    }
}
