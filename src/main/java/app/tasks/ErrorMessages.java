/*
 * Gives the backend error message under two method names; both pass the context unchanged to
 * ConnectionMessages.getConnectionErrorMessage and return its text.
 */
package app.tasks;

public class ErrorMessages {

    public ErrorMessages() {
    }

    public static String getErrorMessage(android.content.Context a0) {
        return ConnectionMessages.getConnectionErrorMessage(a0);
    }

    public static String getMessage(android.content.Context a0) {
        return ConnectionMessages.getConnectionErrorMessage(a0);
    }
}
