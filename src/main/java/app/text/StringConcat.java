/*
 * Offers two three-part joins: one appends into a caller's builder, and the other builds a new
 * string.
 */
package app.text;

/**
 * Joins of a few texts.
 */
public final class StringConcat {

    private StringConcat() {
    }

    /**
     * The builder's earlier content stays at the front of the result, and a null part appends
     * "null".
     */
    public static String appendAll(String a, String b, String c, StringBuilder builder) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
