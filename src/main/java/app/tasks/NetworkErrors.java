/*
 * Gives the backend error message by passing the context to ConnectionMessages.
 */
package app.tasks;

public class NetworkErrors {

    public NetworkErrors() {
    }

    public static String getConnectionErrorMessage(android.content.Context a0) {
        return ConnectionMessages.getConnectionErrorMessage(a0);
    }
}
