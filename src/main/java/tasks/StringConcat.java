package tasks;

/** String building of image names and links. */
public final class StringConcat {
    private StringConcat() {
    }

    /** The builder's text followed by the number and the suffix. */
    public static String appendAll(int number, String suffix, StringBuilder builder) {
        return builder.append(number).append(suffix).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
