package results;

/** Receives a result with its code. */
public interface ResultSink {
    void deliver(int code, Object result);
}
