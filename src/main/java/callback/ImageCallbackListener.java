package callback;

/**
 * Holds the screen whose list a decoration reads, as mCallback.
 */
public class ImageCallbackListener {

    public Object mCallback;

    public ImageCallbackListener(Object callback) {
        this.mCallback = callback;
    }
}
