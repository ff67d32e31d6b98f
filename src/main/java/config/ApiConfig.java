package config;

public class ApiConfig {
}
