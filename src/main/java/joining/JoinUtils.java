package joining;

/**
 * {@link concat.ConcatUtils} under the name these callers use.
 */
public final class JoinUtils {

    private JoinUtils() {
    }

    public static String concat(String... parts) {
        return concat.ConcatUtils.concat(parts);
    }
}
