/*
 * Gets the connectivity service from the given context, cast to ConnectivityManager; a null
 * context throws.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
