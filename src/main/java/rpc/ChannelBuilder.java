package rpc;

/** Builds a channel. */
public abstract class ChannelBuilder {

    public abstract RpcChannel build();
}
