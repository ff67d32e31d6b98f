package common;

/** Argument checks of the media session. */
public final class Assertions {
    private Assertions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
