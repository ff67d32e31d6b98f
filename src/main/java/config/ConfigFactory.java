package config;

/**
 * Makes the camera's configurations.
 */
public interface ConfigFactory {
}
