package app.camera;

import android.media.Image;
import android.util.Size;

/**
 * A camera image with the size and image info given to it; closing it closes the image.
 */
public class SettableImage implements app.util.ImageFrame {
    public final Image image;
    public final Size size;
    public final ImageInfoWrapper imageInfo;

    public SettableImage(Image image, Size size, ImageInfoWrapper imageInfo) {
        this.image = image;
        this.size = size;
        this.imageInfo = imageInfo;
    }

    public int getWidth() {
        return size.getWidth();
    }

    public int getHeight() {
        return size.getHeight();
    }

    public ImageInfoWrapper getImageInfo() {
        return imageInfo;
    }

    @Override
    public void close() {
        image.close();
    }
}
