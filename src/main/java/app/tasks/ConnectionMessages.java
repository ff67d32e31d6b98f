package app.tasks;

public class ConnectionMessages {

    public ConnectionMessages() {
    }

    public static void getConnectionErrorMessage(android.content.Context a0) {
    }
}
