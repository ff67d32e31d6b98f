package g5;

import j4.g0_2;

/**
 * Wraps the output of a subtitle track with the parser factory that transcodes it; i is set once
 * the tracks have ended while other outputs were requested.
 */
public class n_2 implements g0_2 {
    public final g0_2 a;
    public final j_2 b;
    public boolean i;

    public n_2(g0_2 delegate, j_2 parserFactory) {
        this.a = delegate;
        this.b = parserFactory;
    }
}
