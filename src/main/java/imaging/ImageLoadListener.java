package imaging;

/**
 * Told whether an image view's picture was shown or failed.
 */
public interface ImageLoadListener {

    default void onImageShown() {
    }

    default boolean onImageFailed() {
        return false;
    }
}
