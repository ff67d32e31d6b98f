package functions;

/** Receives one result. */
public interface ResultCallback {
    Object invoke(Object result);
}
