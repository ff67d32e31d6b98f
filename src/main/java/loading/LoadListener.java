package loading;

/**
 * Told the result of a load request.
 */
public interface LoadListener {
    void onLoaded(Object result);
}
