package r3;

import n3.w_2;

/** Receiver bound to its owner, the handler it posts on and its listener. */
public class a_2 {
    public final Object a;
    public final w_2 b;
    public final b0_2 c;

    public a_2(Object owner, w_2 handler, b0_2 listener) {
        this.a = owner;
        this.b = handler;
        this.c = listener;
    }
}
