package rpc;

public class ChannelState {
}
