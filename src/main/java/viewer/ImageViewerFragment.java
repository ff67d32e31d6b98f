/*
 * Keeps no state; getPictures answers null on every call.
 */
package viewer;

public class ImageViewerFragment {

    public ImageViewerFragment() {
    }

    public Object getPictures() {
        return null;
    }
}
