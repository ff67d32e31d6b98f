package work;

/**
 * Argument checks that fail fast with the usual exceptions.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkArgument(boolean condition, String messageTemplate, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(messageTemplate == null ? null : String.format(messageTemplate, args));
        }
    }
}
