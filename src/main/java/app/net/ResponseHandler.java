package app.net;

/**
 * The base of the body parts a request is given (see MultipartBuilder).
 */
public class ResponseHandler {
}
