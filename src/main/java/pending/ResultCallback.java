package pending;

/**
 * Receives the result of a picker: a Uri, or a list of them.
 */
public interface ResultCallback {
    void accept(Object result);
}
