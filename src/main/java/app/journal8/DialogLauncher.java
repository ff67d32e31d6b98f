package app.journal8;

public class DialogLauncher extends Exception {

    public DialogLauncher() {
    }

    public DialogLauncher(String message) {
        super(message);
    }

    public DialogLauncher(Throwable cause) {
        super(cause);
    }
}
