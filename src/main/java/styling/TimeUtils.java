package styling;

/**
 * Style values for MapLibre layers.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** A colour as the "rgba(r, g, b, a)" text that MapLibre styles take. */
    public static String toHexColor(int color) {
        int alpha = color >>> 24;
        return String.format(java.util.Locale.US, "rgba(%d, %d, %d, %.3f)",
                (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, alpha / 255.0f);
    }
}
