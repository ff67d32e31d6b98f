package app.network;

import android.content.Context;

/**
 * {@link network.NetworkUtils} under the name these callers use.
 */
public class NetworkState extends network.NetworkUtils {

    public static boolean isOnline(Context context) {
        return isInternetAvailable(context);
    }
}
