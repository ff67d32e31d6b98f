package rpc;

public class RpcChannel {
}
