package app.support;

/** A decoded value: c holds the decoded array in its field a. */
public class b3_2 {
    public Decoded c;

    public static class Decoded {
        public Object a;
    }
}
