package config;

/**
 * Provides the camera's configurations.
 */
public interface ConfigProvider {
}
