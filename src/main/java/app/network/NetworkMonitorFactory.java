/*
 * Channel builder that forwards configuration to a wrapped ChannelBuilder. On build, it wraps the
 * built channel in a NetworkMonitor using context. If context is left null, the monitor registers
 * no network listener.
 */
package app.network;

import android.content.Context;

import java.util.Objects;

import rpc.ChannelBuilder;
import rpc.ChannelProvider;
import rpc.ForwardingBuilder;
import rpc.RpcChannel;

import transport.TransportProvider;

public final class NetworkMonitorFactory extends ForwardingBuilder {
    public final ChannelBuilder delegate;
    public Context context;

    static {
        // Instantiates the transport provider; failures are ignored
        try {
            // The instance is only null-checked and then discarded.
            ChannelProvider provider = TransportProvider.class.asSubclass(ChannelProvider.class).getConstructor().newInstance();
            Objects.requireNonNull(provider);
        } catch (Exception ignore) {
        }
    }

    public NetworkMonitorFactory(ChannelBuilder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final RpcChannel build() {
        // Each build creates a new monitor with its own network registration.
        return new NetworkMonitor(this.delegate.build(), this.context);
    }

    @Override
    public final ChannelBuilder delegate() {
        return this.delegate;
    }
}
