package app.dispatch2;

/**
 * Told when a popup menu closes.
 */
public interface DeepLink {
    void onDismissed(LoggerWrapper menu);
}
