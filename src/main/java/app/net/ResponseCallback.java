package app.net;

/**
 * The base of the header parts a request is given (see AuthHeader).
 */
public class ResponseCallback {

    /** Puts this part's headers on the request. */
    public void applyTo(okhttp3.Request.Builder request) {
    }
}
