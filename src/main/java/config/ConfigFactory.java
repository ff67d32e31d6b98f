package config;

public class ConfigFactory {
}
