package media.util;

/**
 * State checks of the media session code.
 */
public final class Assertions {

    private Assertions() {
    }

    /** Throws IllegalStateException when the expression is false. */
    public static void checkState(boolean expression) {
        androidx.media3.common.util.Assertions.checkState(expression);
    }
}
