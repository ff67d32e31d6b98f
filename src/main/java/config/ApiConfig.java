package config;

public class ApiConfig {

    public static Object host;
}
