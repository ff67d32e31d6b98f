package network;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.helpers.AppHelper;

/**
 * Whether the device can reach the Internet now.
 */
public class NetworkUtils {

    public static boolean isInternetAvailable(Context context) {
        return context != null && AppHelper.isInternetAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isInternetAvailable(context);
    }

    public static boolean isEnabled(Context context) {
        return isInternetAvailable(context);
    }

    /** Whether the Internet is reachable; when it is not, the message is shown to the user. */
    public static boolean isConnectedOrShowLater(int messageRes, Activity activity) {
        boolean connected = isInternetAvailable(activity);
        if (!connected && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show());
        }
        return connected;
    }
}
