package app.callbacks;

/**
 * The logger of the app.sqlite classes.
 */
public class ImageCallbackListener extends logging.ImageCallbackListener {

    public ImageCallbackListener(Class<?> owner) {
        super(owner);
    }
}
