package rpc;

public class CallOptionKeys {
}
