package types;

/** Reads the type codes that the server sends as text. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The numeric voyage type of a "voyage_type" value; -1 when it is missing or not a number. */
    public static int voyageTypeOf(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
