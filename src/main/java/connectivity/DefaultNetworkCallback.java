package connectivity;

import android.net.ConnectivityManager;
import android.net.Network;

import app.network.NetworkMonitor;

/** Once a network is available again, the monitored channel tries to connect at once. */
public class DefaultNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;
    public final int kind;

    public DefaultNetworkCallback(NetworkMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        monitor.delegate.resetConnection();
    }
}
