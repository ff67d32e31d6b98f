/*
 * Declares how bitmaps are handed out and taken back, how memory-level changes are reported, and
 * final release.
 */
package bitmap;

import android.graphics.Bitmap;

/**
 * Hands out bitmaps and takes them back.
 */
public interface BitmapPool {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    void recycleBitmap(Bitmap bitmap);

    Bitmap createBitmapPool(int width, int height, Bitmap.Config config);

    void onLevelChanged(int level);

    void release();

    boolean isLowMemory();
}
