package rpc;

/** The connectivity state of a channel. */
public enum ChannelState {
    CONNECTING, READY, TRANSIENT_FAILURE, IDLE, SHUTDOWN
}
