/*
 * Answers whether the active network can reach the internet by reading its capabilities from the
 * connectivity service. isInternetAvailable gives the same answer as isOnline.
 */
package net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Whether the device has a connection that reaches the internet. */
public final class Connectivity {

    private Connectivity() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service, the device counts as offline.
        if (manager == null) {
            return false;
        }
        // With no active network, the capabilities are null and the answer is false.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isInternetAvailable(Context context) {
        return isOnline(context);
    }
}
