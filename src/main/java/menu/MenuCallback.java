package menu;

public class MenuCallback extends Exception {

    public MenuCallback() {
    }

    public MenuCallback(String message) {
        super(message);
    }

    public MenuCallback(Throwable cause) {
        super(cause);
    }
}
