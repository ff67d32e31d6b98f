package config;

/**
 * The settings the app runs with. skipDuplicateCheck lets a new user place keep a name that an
 * existing place already has; it is off, so names are checked. skipAccessCheck lets a trip open
 * without checking the user's access to it; it is off too.
 */
public class AppConfig {
    private static final AppConfig current = new AppConfig();

    public boolean skipDuplicateCheck;

    public boolean skipAccessCheck;

    public AppConfig() {
    }

    public static AppConfig getCurrent() {
        return current;
    }
}
