package r0;

/** Capture callbacks: b the registered callbacks, c each one's executor. */
public class c_2 {
    public final java.util.HashSet<Object> b = new java.util.HashSet<>();
    public final android.util.ArrayMap<Object, java.util.concurrent.Executor> c = new android.util.ArrayMap<>();
}
