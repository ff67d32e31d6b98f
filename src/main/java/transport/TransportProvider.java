package transport;

import rpc.ChannelProvider;

/** The transport of the app's channels. */
public class TransportProvider extends ChannelProvider {

    public TransportProvider() {
    }
}
