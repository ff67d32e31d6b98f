/*
 * Undoes a NetworkMonitor's connectivity registration when run, with target as the registered
 * object.
 */
package runnables;

import android.content.BroadcastReceiver;
import android.net.ConnectivityManager;

import app.network.NetworkMonitor;

/**
 * Stops the connectivity watch of a monitor: kind 18 unregisters its network callback, kind 19
 * its broadcast receiver.
 */
public class CleanupRunnable implements Runnable {
    public final NetworkMonitor monitor;
    public final Object target;
    public final boolean flag;
    public final int kind;

    public CleanupRunnable(NetworkMonitor monitor, Object target, boolean flag, int kind) {
        this.monitor = monitor;
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 18 means a network callback on the monitor's ConnectivityManager, and target
        // must match the kind or the cast throws.
        if (kind == 18) {
            monitor.connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) target);
        } else {
            // Every other kind, not only 19, unregisters target as a receiver from the monitor's
            // context.
            monitor.context.unregisterReceiver((BroadcastReceiver) target);
        }
    }
}
