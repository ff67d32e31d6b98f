package app.net;

/**
 * The base of the header parts a request is given (see AuthHeader).
 */
public class ResponseCallback {
}
