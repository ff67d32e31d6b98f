package app.result;

/** Given the result of a request. */
public interface ResultCallback<T> {
    void onResult(T result);
}
