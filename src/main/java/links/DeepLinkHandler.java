package links;

/** Handles the answer to a link request. */
public interface DeepLinkHandler {
    void handle(String requestCode, Object rule, int result);
}
