package net;

/** A request that could not reach the server. */
public class ConnectionFailure extends RequestFailure {

    public ConnectionFailure() {
    }

    public ConnectionFailure(Throwable cause) {
        super(cause);
    }
}
