package rpc;

public class CallConfig {
}
