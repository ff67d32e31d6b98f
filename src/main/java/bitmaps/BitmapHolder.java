package bitmaps;

import android.graphics.Bitmap;

import bitmappool.BitmapCache;
import loadengine.HeldResource;

/** A held bitmap, given back to its cache when released. */
public class BitmapHolder extends HeldResource {
    public final BitmapCache cache;

    public BitmapHolder(Bitmap bitmap, BitmapCache cache) {
        super(bitmap);
        this.cache = cache;
    }

    /** Null for a null bitmap. */
    public static BitmapHolder obtain(Bitmap bitmap, BitmapCache cache) {
        return bitmap == null ? null : new BitmapHolder(bitmap, cache);
    }
}
