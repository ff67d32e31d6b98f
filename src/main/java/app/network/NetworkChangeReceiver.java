/*
 * Broadcast receiver that records whether the active network is connected and asks the monitor's
 * delegate channel to reset its connection on each change from disconnected to connected.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressWarnings("deprecation")
public final class NetworkChangeReceiver extends BroadcastReceiver {

    public final NetworkMonitor monitor;
    /**
     * Starts false, so the first broadcast that sees a connection also triggers a reset.
     */
    public boolean connected = false;

    public NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean oldValue = connected;
        // No active network counts as disconnected.
        boolean newValue = networkInfo != null && networkInfo.isConnected();
        connected = newValue;
        // Only the rising edge resets; staying connected or losing the connection does not.
        if (newValue && !oldValue)
        {
            monitor.delegate.resetConnection();
        }
    }
}
