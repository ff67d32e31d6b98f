package app.tasks;

public class NetworkErrors {

    public NetworkErrors() {
    }

    public static void getConnectionErrorMessage(Object a0) {
    }
}
