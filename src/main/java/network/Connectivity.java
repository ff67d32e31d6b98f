package network;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/** Network state; the checks are those of net.Connectivity. */
public final class Connectivity {
    private Connectivity() {
    }

    public static boolean isConnected(Context context) {
        return net.Connectivity.isOnline(context);
    }

    public static boolean isOnline(Context context) {
        return net.Connectivity.isOnline(context);
    }

    /** True when online; otherwise the message is shown and false is returned. */
    public static boolean isConnectedOrShowLater(int messageRes, Fragment fragment) {
        Context context = fragment.getContext();
        if (context != null && net.Connectivity.isOnline(context)) {
            return true;
        }
        if (context != null) {
            Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
