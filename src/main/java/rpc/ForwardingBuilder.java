package rpc;

/** A channel builder that hands the building on to another. */
public abstract class ForwardingBuilder extends ChannelBuilder {

    public abstract ChannelBuilder delegate();

    @Override
    public RpcChannel build() {
        return delegate().build();
    }
}
