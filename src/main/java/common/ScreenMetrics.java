/*
 * Copies the display's pixel width and height from the context's resources into a plain object.
 */
package common;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels. */
public class ScreenMetrics {
    public int width;
    public int height;

    /**
     * The values are copied at call time, so a later rotation or resize needs a new call.
     */
    public static ScreenMetrics from(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenMetrics screen = new ScreenMetrics();
        screen.width = metrics.widthPixels;
        screen.height = metrics.heightPixels;
        return screen;
    }
}
