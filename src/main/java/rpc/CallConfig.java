package rpc;

/** The options of one call. */
public class CallConfig {
}
