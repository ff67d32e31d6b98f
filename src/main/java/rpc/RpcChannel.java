package rpc;

import com.google.firebase.firestore.remote.g_2;

/**
 * A channel to a remote service: it makes the calls and can be watched, reset and shut down.
 */
public abstract class RpcChannel {

    public abstract RpcCall newCall(MethodInfo method, CallConfig options);

    public abstract boolean awaitTermination(long timeoutMillis) throws InterruptedException;

    /** Drops the wait before the next connection attempt, so it is tried at once. */
    public abstract void resetConnection();

    public abstract ChannelState getState();

    public abstract void notifyWhenStateChanged(ChannelState source, g_2 callback);

    public abstract RpcChannel shutdown();

    public abstract RpcChannel shutdownNow();
}
