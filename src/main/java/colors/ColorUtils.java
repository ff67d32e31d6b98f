package colors;

import android.graphics.Color;

/** Colour checks of the trip list's destination cards. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** A dark colour takes light text: its luminance is below the middle. */
    public static boolean isDark(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5d;
    }

    /** An accent colour is a vivid one: saturated and not too dark. */
    public static boolean isAccent(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return Color.alpha(color) > 0 && hsv[1] >= 0.5f && hsv[2] >= 0.5f;
    }
}
