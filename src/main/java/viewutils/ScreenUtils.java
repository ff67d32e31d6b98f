/*
 * Converts screen units with the given display metrics.
 */
package viewutils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen unit conversions.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Scales dp by metrics.density, so 8 dp at density 2 gives 16 px.
     */
    public static float dpToPx(int dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
