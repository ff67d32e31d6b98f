/*
 * A static helper that tells whether a view is laid out right to left.
 */
package materialutils;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Layout helpers of views.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /**
     * True only for LAYOUT_DIRECTION_RTL; any other direction gives false.
     */
    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
