package app.callbacks;

public class CallbackAdapter {
}
