package rpc;

/** What provides the transport of the channels. */
public abstract class ChannelProvider {
}
