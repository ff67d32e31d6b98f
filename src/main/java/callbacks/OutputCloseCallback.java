package callbacks;

public class OutputCloseCallback {

    public OutputCloseCallback() {
    }

    public OutputCloseCallback(Object a0, Object a1, Object a2) {
    }
}
