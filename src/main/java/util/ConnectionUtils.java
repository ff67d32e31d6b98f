package util;

/**
 * {@link network.NetworkUtils} under the name these callers use.
 */
public class ConnectionUtils extends network.NetworkUtils {
}
