package app.text;

/**
 * Small text joins.
 */
public final class Strings {

    private Strings() {
    }

    /** first followed by second; a null part counts as empty. */
    public static String concat(String first, String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    /** number followed by suffix, built in builder. */
    public static String concat(int number, String suffix, StringBuilder builder) {
        builder.append(number);
        if (suffix != null) {
            builder.append(suffix);
        }
        return builder.toString();
    }
}
