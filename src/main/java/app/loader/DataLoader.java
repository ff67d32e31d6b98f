package app.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads bitmaps: the bytes are read on {@link #executor} (see IndexedTask kind 9) and decoded
 * here.
 */
public class DataLoader {
    public com.google.common.util.concurrent.h0_2 executor;

    public DataLoader() {
    }

    /** Decodes the bytes; an undecodable image is an error, not a null bitmap. */
    public Object load(byte[] a0) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(a0, 0, a0.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Could not decode image data");
        }
        return bitmap;
    }
}
