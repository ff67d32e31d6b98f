package app.callback3;

/**
 * Item contract for matching, refreshing, enabling and exposing a value.
 */
public interface ItemCallbacks {
    boolean matches(Object obj);

    void refresh();

    boolean isEnabled();

    Object getValue();

    /** Called when the waiting task starts, before its button is reset. */
    default void onStart() {
    }
}
