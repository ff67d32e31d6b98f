package config;

/** The host of the app's backend. */
public class ApiConfig {

    public static String host = "api.backend.example";
}
