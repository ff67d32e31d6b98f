package async;

/** Receives the result of a background load. */
public abstract class ResultCallback {
    public abstract void onResult(Object result);
}
