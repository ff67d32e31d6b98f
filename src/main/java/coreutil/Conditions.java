/*
 * Throws IllegalStateException when a condition is false, using the message's string form, so null
 * becomes "null".
 */
package coreutil;

/** State checks. */
public final class Conditions {
    private Conditions() {
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
