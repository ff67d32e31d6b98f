package media;

/**
 * The request metadata of a media entry; entries made here carry none.
 */
public class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();
}
