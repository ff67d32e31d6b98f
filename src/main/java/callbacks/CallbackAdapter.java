package callbacks;

public class CallbackAdapter {

    public CallbackAdapter() {
    }

    public CallbackAdapter(int a0) {
    }

    public CallbackAdapter(Object a0, Object a1) {
    }
}
