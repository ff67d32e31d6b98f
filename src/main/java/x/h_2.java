package x;

/** The input configuration of a capture session, as its configuration holds it. */
public class h_2 {
    public final Object a;

    public h_2(Object input) {
        this.a = input;
    }

    public static h_2 a(Object input) {
        return input == null ? null : new h_2(input);
    }
}
