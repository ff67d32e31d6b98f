package rpc;

/** The keys of call options. */
public class CallOptionKeys {

    public static final CallOptionKey valueKey = new CallOptionKey();
}
