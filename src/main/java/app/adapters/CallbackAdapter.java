package app.adapters;

public class CallbackAdapter {
}
