package app.listeners;

public class CallbackAdapter {
}
