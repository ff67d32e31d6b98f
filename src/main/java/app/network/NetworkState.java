/*
 * Three static checks that forward to network.NetworkUtils. isOnline and isInternetAvailable make
 * the same call, while isConnected uses that class's own isConnected.
 */
package app.network;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Whether the device is online, as network.NetworkUtils tells.
 */
public final class NetworkState {

    private NetworkState() {
    }

    public static boolean isInternetAvailable(Context context) {
        return network.NetworkUtils.isInternetAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return network.NetworkUtils.isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return network.NetworkUtils.isInternetAvailable(context);
    }
}
