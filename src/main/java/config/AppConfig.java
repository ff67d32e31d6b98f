package config;

public class AppConfig {

    public AppConfig() {
    }

    public static boolean getCurrent() {
        return false;
    }
}
