package app.tasks;

public class TaskUtils {

    public TaskUtils() {
    }

    public static void fetchProduct(android.content.Context a0, String a1, boolean a2) {
    }

    public static String getConnectionErrorMessage(android.content.Context a0) {
        return ConnectionMessages.getConnectionErrorMessage(a0);
    }
}
