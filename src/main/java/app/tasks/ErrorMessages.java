package app.tasks;

public class ErrorMessages {

    public ErrorMessages() {
    }

    public static String getErrorMessage(android.content.Context a0) {
        return null;
    }
}
