package rpc;

/** One call on a channel. */
public abstract class RpcCall {
}
