package f9;

import java.util.Map;

/**
 * A stored event: transport name a, code b, payload c, event time d and uptime e (ms), metadata f,
 * product id g, pseudonymous id h and the clear (i) and encrypted (j) experiment ids.
 */
public class j_2 {
    public final String a;
    public final Integer b;
    public final o_2 c;
    public final long d;
    public final long e;
    public final Map<String, String> f;
    public final Integer g;
    public final String h;
    public final byte[] i;
    public final byte[] j;

    public j_2(String a, Integer b, o_2 c, long d, long e, Map<String, String> f, Integer g, String h, byte[] i,
               byte[] j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
