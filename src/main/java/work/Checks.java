package work;

/**
 * Argument and state checks that fail fast with the usual exceptions.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean condition, String messageTemplate, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(messageTemplate == null ? null : String.format(messageTemplate.replace("%s", "%s"), args));
        }
    }

    public static void argument(boolean condition) {
        checkArgument(condition);
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(message == null ? null : String.valueOf(message));
        }
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
