/*
 * Throws IllegalStateException with the given message when the expression is false, and returns
 * normally otherwise.
 */
package app.checks;

/** State checks. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
