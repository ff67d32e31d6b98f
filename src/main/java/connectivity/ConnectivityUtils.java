/*
 * Checks that the active network offers internet access before an online action, and shows the
 * given message as a long toast when it does not.
 */
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/** Network checks before an action that needs the internet. */
public final class ConnectivityUtils {

    /** True when online; otherwise shows the message and returns false. */
    public static boolean isConnectedOrShowLater(int messageResId, Fragment fragment) {
        Context context = fragment.getContext();
        // A fragment without a context can neither query the network nor show a toast, so it is
        // reported offline silently.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // A missing connectivity service, missing capabilities or a network without internet
        // capability all fall through to the toast.
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return true;
        }
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
        return false;
    }
}
