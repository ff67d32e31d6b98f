package bitmaps;

/**
 * The image data behind a decoder: its header (type, orientation) and its bitmap.
 */
public interface ImageSource {

    default com.bumptech.glide.load.ImageHeaderParser.ImageType getType() {
        return null;
    }

    default int getOrientation() {
        return 0;
    }

    default android.graphics.Bitmap decodeBitmap(android.graphics.BitmapFactory.Options a0) {
        return null;
    }

    default void stopGrowingBuffers() {
    }
}
