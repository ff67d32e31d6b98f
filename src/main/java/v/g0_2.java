package v;

import java.util.List;

/** Hands each state of a capture session on to the callbacks a. b tells the callers apart. */
public class g0_2 extends p0_2 {
    public final List<?> a;
    public final int b;

    public g0_2(List<?> callbacks, int kind) {
        this.a = callbacks;
        this.b = kind;
    }
}
