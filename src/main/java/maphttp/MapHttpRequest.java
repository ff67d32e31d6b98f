package maphttp;

/**
 * An HTTP request of the map: the client and user agent that map downloads go through.
 */
public interface MapHttpRequest {
}
