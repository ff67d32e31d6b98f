package app.util2;

/**
 * {@link network.NetworkUtils} under the name these callers use.
 */
public class ConnectivityUtils extends network.NetworkUtils {
}
