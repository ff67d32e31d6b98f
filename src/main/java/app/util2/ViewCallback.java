package app.util2;

/**
 * Receives the link that the user tapped in a text. Implementors take it under either name;
 * each name hands on to the other unless it is overridden.
 */
public interface ViewCallback {

    default void showMessage(String link) {
        handleLink(link);
    }

    default void handleLink(String link) {
        showMessage(link);
    }
}
