package app.callback;

public interface ValueCallback {
}
