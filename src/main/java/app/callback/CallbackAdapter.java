package app.callback;

public class CallbackAdapter {
}
