package app.network;

import androidx.fragment.app.Fragment;

/**
 * {@link network.NetworkUtils} under the name these callers use.
 */
public class NetworkChecker extends network.NetworkUtils {

    /** Whether the Internet is reachable; when it is not, the message is shown to the user. */
    public static boolean isConnected(int messageRes, Fragment fragment) {
        return isConnectedOrShowLater(messageRes, fragment.getActivity());
    }
}
