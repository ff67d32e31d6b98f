package camera;

import app.util.ImageFrame;

/**
 * Hands each image a reader delivers to its consumer.
 */
public class ImagePipeline {

    /** Takes one image. */
    public interface Consumer {
        void onImage(ImageFrame frame);
    }

    public final Consumer consumer;

    public ImagePipeline(Consumer consumer) {
        this.consumer = consumer;
    }
}
