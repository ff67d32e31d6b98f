package rpc;

public class ChannelProvider {
}
