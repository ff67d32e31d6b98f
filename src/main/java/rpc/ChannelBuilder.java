package rpc;

public class ChannelBuilder {
}
