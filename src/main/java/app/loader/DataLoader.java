package app.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.k0_2;

/**
 * Loads bitmaps on {@link #executor}: from bytes (load) or, through IndexedTask kind 9, from the
 * bytes read behind a uri; decode does the decoding.
 */
public class DataLoader {
    public com.google.common.util.concurrent.ListeningExecutorService executor;

    public DataLoader() {
    }

    /** The future of the bytes' bitmap, decoded on the executor. */
    public ListenableFuture load(byte[] a0) {
        return ((k0_2) executor).a(() -> decode(a0));
    }

    /** Decodes the bytes; an undecodable image is an error, not a null bitmap. */
    public Bitmap decode(byte[] a0) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(a0, 0, a0.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Could not decode image data");
        }
        return bitmap;
    }
}
