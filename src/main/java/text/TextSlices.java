package text;

/**
 * Cuts of a text.
 */
public final class TextSlices {

    private TextSlices() {
    }

    /** The text without its first {@code start} and last {@code end} characters. */
    public static String removeEnds(int start, int end, String text) {
        return text.substring(start, text.length() - end);
    }
}
