/*
 * Wraps an RpcChannel and forwards calls, state queries and shutdown to it. The constructor
 * registers a network listener when a context is given. With a ConnectivityManager it registers a
 * default network callback; otherwise it registers NetworkChangeReceiver for the connectivity
 * broadcast. The matching unregister action is stored in unregisterCallback, guarded by lock, and
 * runs at most once, from whichever shutdown method comes first.
 */
package app.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.firebase.firestore.remote.g_2;

import connectivity.DefaultNetworkCallback;

import rpc.CallConfig;
import rpc.ChannelState;
import rpc.MethodInfo;
import rpc.RpcCall;
import rpc.RpcChannel;

import runnables.CleanupRunnable;

public final class NetworkMonitor extends RpcChannel {
    /**
     * Guards unregisterCallback between the two shutdown paths.
     */
    public final Object lock = new Object();
    public Runnable unregisterCallback;
    public final RpcChannel delegate;
    public final Context context;
    public final ConnectivityManager connectivityManager;

    public NetworkMonitor(RpcChannel delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
        // A null context means no manager and no listener at all.
        if (context != null) {
            this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A SecurityException during registration is swallowed before unregisterCallback is
            // set, so the channel runs with no listener and shutdown has nothing to undo.
            try {
                registerNetworkCallback();
            } catch (SecurityException ignore) {
            }
        }
        else
        {
            this.connectivityManager = null;
        }
    }
    @Override
    public final RpcCall newCall(MethodInfo request, CallConfig options) {
        return this.delegate.newCall(request, options);
    }

    @Override
    public final boolean awaitTermination(long timeout) throws InterruptedException {
        return delegate.awaitTermination(timeout);
    }

    @Override
    public final void resetConnection() {
        delegate.resetConnection();
    }

    @Override
    public final ChannelState getState() {
        return delegate.getState();
    }

    @Override
    public final void notifyWhenStateChanged(ChannelState targetState, g_2 callback) {
        delegate.notifyWhenStateChanged(targetState, callback);
    }

    @Override
    public final RpcChannel shutdown() {
        // Running and clearing the callback under the lock makes concurrent shutdowns unregister
        // only once; the delegate's shutdown runs outside the lock.
        synchronized (this.lock) {
            if (this.unregisterCallback != null) {
                this.unregisterCallback.run();
                this.unregisterCallback = null;
            }
        }
        return this.delegate.shutdown();
    }

    @Override
    public final RpcChannel shutdownNow() {
        synchronized (this.lock) {
            if (this.unregisterCallback != null) {
                this.unregisterCallback.run();
                this.unregisterCallback = null;
            }
        }
        return this.delegate.shutdownNow();
    }


    public final void registerNetworkCallback() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        // When called from the constructor, the manager is null only if getSystemService returned
        // none, so context is non-null for the broadcast fallback.
        if (connectivityManager != null) {
            DefaultNetworkCallback callback = new DefaultNetworkCallback(this, 4);
            connectivityManager.registerDefaultNetworkCallback(callback);
            // The stored runnable is what shutdown or shutdownNow runs to undo this registration.
            this.unregisterCallback = new CleanupRunnable(this, callback, false, 18);
            return;
        }
        // Without a ConnectivityManager, fall back to the connectivity broadcast
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(receiver, filter);
        this.unregisterCallback = new CleanupRunnable(this, receiver, false, 19);
    }
}
