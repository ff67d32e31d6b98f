package graphics;

import android.graphics.Bitmap;

/**
 * The size and pixel format a page is drawn in.
 */
public class BitmapSize {
    public int width;
    public int height;
    public Bitmap.Config config;
}
