package app.network;

/**
 * {@link network.NetworkUtils} under the name these callers use.
 */
public class NetworkUtils extends network.NetworkUtils {
}
