package common;

/** Text checks of the itinerary settings. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
