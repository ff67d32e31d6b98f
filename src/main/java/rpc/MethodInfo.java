package rpc;

public class MethodInfo {
}
