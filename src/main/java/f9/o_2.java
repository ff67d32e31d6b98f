package f9;

/** An encoded event payload: its encoding a and its bytes b. */
public class o_2 {
    public final c9.c_2 a;
    public final byte[] b;

    public o_2(c9.c_2 encoding, byte[] bytes) {
        this.a = encoding;
        this.b = bytes;
    }
}
