package app.network;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Whether the device is online, as network.NetworkUtils tells.
 */
public final class ConnectivityChecker {

    private ConnectivityChecker() {
    }

    public static boolean isInternetAvailable(Context context) {
        return network.NetworkUtils.isInternetAvailable(context);
    }

    /** Online, or else the message messageRes is shown and false returned. */
    public static boolean isConnectedOrShowLater(int messageRes, Fragment fragment) {
        return network.NetworkUtils.isConnectedOrShowLater(messageRes, fragment.getActivity());
    }
}
