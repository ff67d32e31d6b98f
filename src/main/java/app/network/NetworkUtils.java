/*
 * Forwards both checks to network.NetworkUtils with the same arguments. isConnectedOrShowLater
 * takes an Activity here rather than a Fragment.
 */
package app.network;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Whether the device is online, as network.NetworkUtils tells.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isInternetAvailable(Context context) {
        return network.NetworkUtils.isInternetAvailable(context);
    }

    public static boolean isConnectedOrShowLater(int messageRes, android.app.Activity activity) {
        return network.NetworkUtils.isConnectedOrShowLater(messageRes, activity);
    }
}
