package app.text;

/** Builds separated lists: each value is followed by the separator. */
public final class StringAppender {
    private StringAppender() {
    }

    /** Appends value then separator to builder; "1," then 2 gives "1,2,". */
    public static String appendWithSeparator(int value, String separator, StringBuilder builder) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
