package guidetype;

/** Guide types: 4 and 5 are the special ones that offer no trip genius. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static boolean isSpecialType(int type) {
        return type == 4 || type == 5;
    }
}
