package app.text;

/** Joins the parts of a document key in order. */
public final class KeyConcat {
    private KeyConcat() {
    }

    public static String concat(String p0, String p1, String p2, String p3) {
        return p0 + p1 + p2 + p3;
    }
}
