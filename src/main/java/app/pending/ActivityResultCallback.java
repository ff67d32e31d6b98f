package app.pending;

/**
 * Receives the result of a launched activity or permission request. Implementers override either
 * name; a result delivered to onActivityResult reaches onResult too.
 */
public interface ActivityResultCallback {

    default void onActivityResult(Object result) {
        onResult(result);
    }

    default void onResult(Object result) {
    }
}
