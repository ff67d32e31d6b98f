package androidx.camera.core.impl;

import java.net.URL;

/**
 * The answer of a log upload: status code a, the address it was sent on to (b, or null), and how
 * long to wait before the next upload (c, in ms).
 */
public final class b0_2 {
    public final int a;
    public final URL b;
    public final long c;

    public b0_2(int code, URL redirect, long waitMillis) {
        this.a = code;
        this.b = redirect;
        this.c = waitMillis;
    }
}
