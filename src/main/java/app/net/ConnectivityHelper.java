package app.net;

/**
 * {@link network.NetworkUtils} under the name these callers use.
 */
public class ConnectivityHelper extends network.NetworkUtils {
}
