package futures;

public class CallbackRunnable {

    public CallbackRunnable() {
    }

    public CallbackRunnable(Object a0) {
    }
}
