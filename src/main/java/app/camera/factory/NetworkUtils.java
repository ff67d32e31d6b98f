package app.camera.factory;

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
}
