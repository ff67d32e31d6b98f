package app.network;

/**
 * Told when a network request has finished, so requests waiting on the same key can go.
 */
public interface RequestFinishedListener {
    void onRequestFinished(NetworkRequest request);
}
