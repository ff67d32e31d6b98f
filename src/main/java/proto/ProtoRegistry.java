package proto;

import com.google.protobuf.c0_2;

public abstract class ProtoRegistry {
    /**
     * Set once during class initialization; volatile so any reassignment is visible across
     * threads.
     */
    public static volatile c0_2 registry;

    static {
        registry = c0_2.a();
    }
}
