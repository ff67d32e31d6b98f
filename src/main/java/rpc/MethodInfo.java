package rpc;

/** The remote method that a call invokes. */
public class MethodInfo {
}
