package config;

public class ConfigUtils {
}
