package m9;

/**
 * The limits of the event store: most bytes it holds (a), events loaded per batch (b), critical
 * section timeout in ms (c), age in ms after which events are dropped (d) and most payload bytes
 * kept in one row (e). f holds the defaults.
 */
public class a_2 {
    public static final a_2 f = new a_2(10L * 1024 * 1024, 200, 10000, 7L * 24 * 60 * 60 * 1000, 80 * 1024);

    public final long a;
    public final int b;
    public final int c;
    public final long d;
    public final int e;

    public a_2(long a, int b, int c, long d, int e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
