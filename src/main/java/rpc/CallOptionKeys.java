package rpc;

public class CallOptionKeys {

    public static Object valueKey;
}
