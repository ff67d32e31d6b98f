package app.tasks;

/** Appends two parts to a builder and yields the text. */
public final class Strings {
    private Strings() {
    }

    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
