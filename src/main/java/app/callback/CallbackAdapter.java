package app.callback;

public class CallbackAdapter {

    public CallbackAdapter(int a0) {
    }
}
