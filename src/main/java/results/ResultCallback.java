package results;

/** Receives a result, such as the data a launched screen returns. */
public interface ResultCallback {
    void onResult(Object result);
}
