package app.camera.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AppUtils {
    /**
     * Decodes the first length bytes; a positive sample size scales the picture down by it.
     */
    public static Bitmap decode(int length, int sampleSize, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sampleSize > 0) {
            options.inSampleSize = sampleSize;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Could not decode image data");
        }
        return bitmap;
    }
}
