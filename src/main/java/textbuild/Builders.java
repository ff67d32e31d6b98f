package textbuild;

/** Joins the parts of SQL texts. */
public final class Builders {

    private Builders() {
    }

    public static StringBuilder newBuilderOf(CharSequence first) {
        return new StringBuilder(first);
    }

    /** first + second, left open for more parts. */
    public static StringBuilder newBuilderPair(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
