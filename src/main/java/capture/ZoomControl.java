package capture;

public class ZoomControl extends Exception {

    public ZoomControl() {
    }

    public ZoomControl(String message) {
        super(message);
    }

    public ZoomControl(Throwable cause) {
        super(cause);
    }
}
